/*
 * Negative button of the exit dialog; it does nothing, so the dialog simply closes and the app
 * keeps running.
 */
package cn.gallevia.call.activity;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	ExitCancelListener(ExitClickListener owner) {

	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
