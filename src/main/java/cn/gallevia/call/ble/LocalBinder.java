package cn.gallevia.call.ble;

import android.os.Binder;

/**
 * Binder for same-process clients. It hands them the BleService object itself.
 */
public final class LocalBinder extends Binder {
	private BleService service;

	public LocalBinder(BleService service) { this.service = service; }

	public final BleService getService() { return service; }
}
