package cn.gallevia.call.ble;

import android.content.Context;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import cn.gallevia.call.bean.MyApp;

/**
 * Any state other than STATE_IN_SERVICE marks the phone out of service, clears callInProgress and
 * vibrates once. Back in service, a pending call starts after 1 s unless one is in progress.
 */
final class ServiceStateListener extends PhoneStateListener {
	private BleService service;

	ServiceStateListener(BleService service) { this.service = service; }

	@Override
	public final void onServiceStateChanged(ServiceState serviceState) {
		super.onServiceStateChanged(serviceState);
		if (serviceState.getState() != ServiceState.STATE_IN_SERVICE) {
			service.inService = false;
			MyApp.callInProgress = false;
			service.vibrator = (Vibrator)service.getSystemService(
					Context.VIBRATOR_SERVICE);
			// Alternates 100 ms off and 400 ms on, about 2 s in all. Repeat -1 plays it once.
			long[] pattern = { 100L, 400L, 100L, 400L, 100L, 400L, 100L, 400L };
			service.vibrator.vibrate(pattern, -1);
		} else {
			service.inService = true;
			if (service.callPending && !MyApp.callInProgress) {
				service.callHandler.postDelayed(new StartCallTask(service), 1000);
				service.callPending = false;
			}
		}
	}
}
