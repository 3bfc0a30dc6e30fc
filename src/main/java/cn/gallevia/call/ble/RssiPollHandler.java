package cn.gallevia.call.ble;

import android.os.Handler;
import android.os.Message;

import java.util.Set;

/**
 * Polls once a second while rssiOn is set. Queued addresses are removed after the key
 * loop, so devices is not changed while its keys are being iterated.
 */
final class RssiPollHandler extends Handler {
	private BleService service;

	RssiPollHandler(BleService service) { this.service = service; }

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1) return;
		service.pendingAddresses.clear();
		for (String address: (Set<String>)service.devices.keySet()) {
			BleService.checkConnection(service, address);
		}
		for (Object address: service.pendingAddresses) {
			service.devices.remove(address);
		}
		if (service.rssiOn)
			service.rssiPollHandler.sendEmptyMessageDelayed(1, 1000);
	}
}
