/*
 * On confirm, disconnects the current device through the BLE service if an address is set, then
 * finishes MainActivity; bleService must be non-null whenever an address exists.
 */
package cn.gallevia.call.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private ExitClickListener owner;

	ExitConfirmListener(ExitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.activity.deviceAddress != null) {
			owner.activity.bleService.disconnect(owner.activity.deviceAddress);
		}
		owner.activity.finish();
	}
}
