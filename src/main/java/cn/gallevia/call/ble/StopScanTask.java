package cn.gallevia.call.ble;

/**
 * startScan posts this 6 s after the scan begins. It stops the scan and tells listeners that
 * scanning ended.
 */
final class StopScanTask implements Runnable {
	private BleService service;

	StopScanTask(BleService service) { this.service = service; }

	@Override
	public final void run() {
		service.bluetoothAdapter.stopLeScan(service.scanCallback);
		service.broadcast("com.fb.ble.action.device_stop_scan");
		System.out.println("stop scan by time");
	}
}
