package cn.gallevia.call.fragment;

import android.content.DialogInterface;

import app.ble.common.model.DeviceInfo;

/**
 * Confirming the disconnect sets manualDisconnect, which stops the reconnect, and marks the row as
 * status 0. It then disconnects the address now at the row's position and sets userDisconnected,
 * which allows scanning.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
	private DeviceButtonListener parent;

	PositiveClickListener(DeviceButtonListener parent) {
		this.parent = parent; 
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.parent.adapter.fragment.manualDisconnect = true;
		this.parent.adapter.fragment.ensureService();
		if(this.parent.adapter.fragment.bleService != null) {
			this.parent.device.setStatus(0);
			this.parent.statusText.setText(this.parent.device.getStatusText());
			this.parent.actionButton.setText(this.parent.device.getActionText());
			this.parent.adapter.fragment.bleService.disconnect(((DeviceInfo)this.parent.adapter.fragment.devices.get(this.parent.position)).getAddress());
			this.parent.adapter.fragment.userDisconnected = true;
		}
	}
}
