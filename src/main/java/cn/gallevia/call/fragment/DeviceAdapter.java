/*
 * Backs the fragment's device ListView with its devices list. Each row shows a label, the status
 * text and an action button, and a new DeviceButtonListener bound to that row's DeviceInfo, views
 * and position handles the button's click.
 */
package cn.gallevia.call.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.ble.common.model.DeviceInfo;
import cn.gallevia.blecall.R;

final class DeviceAdapter extends BaseAdapter {
	DeviceFragment fragment;

	DeviceAdapter(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final int getCount() {
		return this.fragment.devices.size();
	}

	public final Object getItem(int position) {
		// Returns only the position, so callers look the device up in fragment.devices themselves.
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row rather than reusing convertView, so every refresh makes
		// fresh views and a new listener.
		convertView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.device_list_item, null);
		TextView statusTextView = (TextView)convertView.findViewById(R.id.device_status_tv);
		final Button actionButton = (Button)convertView.findViewById(R.id.operation_btn);

		DeviceInfo bleDevice = (DeviceInfo)this.fragment.devices.get(position);
		final TextView deviceName = (TextView)convertView.findViewById(R.id.device_name_tv);

		// The name cell is a fixed prefix, then the device label and a colon.
		deviceName.setText("\u5173\u7231\u5319" + bleDevice.getLabel() + ":");
		statusTextView.setText(bleDevice.getStatusText());

		actionButton.setText(bleDevice.getActionText());
		actionButton.setOnClickListener(new DeviceButtonListener(this,bleDevice,statusTextView,position,actionButton));
		return convertView;
	}
}
