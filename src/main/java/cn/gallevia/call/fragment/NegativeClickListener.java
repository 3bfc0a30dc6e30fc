/*
 * Does nothing on the disconnect dialog's negative button, so the dialog closes and the connection
 * stays.
 */
package cn.gallevia.call.fragment;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	NegativeClickListener(DeviceButtonListener parent) {
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
