/*
 * Clears the alerting and vibrating flags of the tapped row's DeviceInfo. The list is redrawn only
 * when vibrating was set, so clearing alerting alone leaves the row as drawn until the next
 * refresh.
 */
package cn.gallevia.call.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.ble.common.model.DeviceInfo;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	private DeviceFragment fragment;
	ItemClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}
	

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(((DeviceInfo)this.fragment.devices.get(position)).isAlerting()) {
			((DeviceInfo)this.fragment.devices.get(position)).setAlerting(false);
		}

		if(((DeviceInfo)this.fragment.devices.get(position)).isVibrating()) {
			((DeviceInfo)this.fragment.devices.get(position)).setVibrating(false);
			this.fragment.adapter.notifyDataSetInvalidated();
		}

	}
}
