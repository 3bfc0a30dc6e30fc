/*
 * Handles a row's action button by the device status: 0 starts a connect and shows 2, 1 asks in a
 * dialog before disconnecting, 3 clears the address's alert state and its lost messages, 4 closes
 * the connection, and 2 cancels by disconnecting. Each branch except the dialog first calls
 * ensureService and does nothing while bleService stays null.
 */
package cn.gallevia.call.fragment;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ble.common.model.DeviceInfo;
import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

final class DeviceButtonListener implements View.OnClickListener {
	/**
	 * Row views and device captured when the row was bound; PositiveClickListener reaches them
	 * through this listener.
	 */
	final TextView statusText; 
	final DeviceInfo device;
	final Button actionButton;
	DeviceAdapter adapter;
	final int position;

	DeviceButtonListener(DeviceAdapter adapter, DeviceInfo bleDevice, TextView statusTextView, int position, Button actionButton) {
		this.adapter = adapter;
		this.device = bleDevice;
		this.statusText = statusTextView;
		this.position = position;
		this.actionButton = actionButton;
	}

	public final void onClick(View v) {
		// Status 0 is read from the captured device; the later branches read the list entry at
		// position, which onActivityResult can replace with a new DeviceInfo.
		if(this.device.getStatus() == 0) {
			// Clearing manualDisconnect undoes the flag that a confirmed disconnect in
			// PositiveClickListener sets.
			this.adapter.fragment.manualDisconnect = false;
			this.adapter.fragment.ensureService();
			if(this.adapter.fragment.bleService != null) {
				this.adapter.fragment.bleService.connect(this.device.getAddress());
				this.device.setStatus(2);
				MyApp.alertPending = false;

				this.statusText.setText(this.device.getStatusText());
				actionButton.setText(this.device.getActionText());
			}
		} else if(((DeviceInfo) this.adapter.fragment.devices.get(this.position)).getStatus() == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.fragment.mainActivity);
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("\u786E\u5B9A\u65AD\u5F00\u8FDE\u63A5\u5417");
			builder.setPositiveButton("\u662F", new PositiveClickListener(this));
			builder.setNegativeButton("\u5426", new NegativeClickListener(this));
			builder.show();
		} else if (((DeviceInfo) this.adapter.fragment.devices.get(this.position)).getStatus() == 3) {
			this.adapter.fragment.ensureService();
			if(this.adapter.fragment.bleService != null) {
				// Setting the alert state to false stops LostHandler from re-posting its 15 s
				// message, and removeMessages drops any pending one by the message code that
				// queryDeviceId gives for the address.
				DeviceFragment.alertStates.put(device.getAddress(),false);
				this.device.setStatus(1);
				actionButton.setText(this.device.getActionText());
				Log.d("blecall"," bleDevice.getAddress():"+device.getAddress());

				this.adapter.fragment.lostHandler.removeMessages(DeviceFragment.queryDeviceId(device.getAddress()));
			}
		} else if (((DeviceInfo) this.adapter.fragment.devices.get(this.position)).getStatus() == 4) {
			this.adapter.fragment.ensureService();
			if(this.adapter.fragment.bleService != null) {
				// Status 4 closes the connection outright and returns the row to 0.
				this.adapter.fragment.bleService.closeConnection(device.getAddress());
				this.device.setStatus(0);
				actionButton.setText(this.device.getActionText());
			}
		} else if(((DeviceInfo) this.adapter.fragment.devices.get(this.position)).getStatus() == 2) {
			this.adapter.fragment.ensureService();
			if(this.adapter.fragment.bleService != null) {
				// The row shows status 0 before disconnect is called on the service.
				this.device.setStatus(0);
				this.statusText.setText(this.device.getStatusText());
				actionButton.setText(this.device.getActionText());
				if(this.adapter.fragment.bleService != null) {
					this.adapter.fragment.bleService.disconnect(((DeviceInfo)this.adapter.fragment.devices.get(this.position)).getAddress());
					// Setting userDisconnected re-enables scanning in SearchClickListener.
					this.adapter.fragment.userDisconnected = true;
				}
			}
		}

	};
}
