package cn.gallevia.call.ble;

import cn.gallevia.call.bean.MyApp;

/**
 * Sends the location text plus acceleration by SMS to the service's number, then stops location
 * updates and the sensor.
 */
final class LocationSmsTask implements Runnable {
	private BleService service;

	LocationSmsTask(BleService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		String text = MyApp.getInstance().getLocationText();
		String acc = MyApp.getInstance().getAccelerationText();
		text += "," + acc;
		// This branch retries in 5 s and sends nothing.
		if (text == null || text.startsWith("4.9E-324,4.9E-324,")) {
			service.smsHandler.postDelayed(service.locationSmsTask, 5000);
			return;
		}
		// Without a phone number nothing is sent, and location and sensor keep running.
		if (service.phoneNumber != null) {
			BleService.sendSms(service, service.phoneNumber, text);

			MyApp.getInstance().stopLocation();
			MyApp.getInstance().unregisterSensor();
		}
	}
}
