package cn.gallevia.call.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps one LocationClient made at construction. start and stop hold the same lock, so they do not
 * race each other.
 */
public final class LocationHelper {
	private LocationClient client = null;
	private LocationClientOption option;
	private Object lock = new Object();

	public LocationHelper(Context context) {
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(context);
				client.setLocOption(getDefaultOption());
			}
		}
	}

	/**
	 * The option is built once and the same instance is returned after that, so any later change
	 * to it is seen by every caller. Scans repeat every 3000 ms in bd09ll coordinates, with no
	 * address lookup.
	 */
	public final LocationClientOption getDefaultOption() {
		if (option == null) {
			option = new LocationClientOption();
			option.setLocationMode(
					LocationClientOption.LocationMode.Hight_Accuracy);
			option.setCoorType("bd09ll");
			option.setScanSpan(3000);
			option.setIsNeedAddress(false);
			option.setNeedDeviceDirect(false);
			option.setLocationNotify(false);
			option.setIgnoreKillProcess(true);
			option.SetIgnoreCacheException(false);
		}

		return option;
	}

	/**
	 * A null listener is ignored and reported as false.
	 */
	public final boolean registerListener(BDLocationListener listener) {
		if (listener != null) {
			client.registerLocationListener(listener);
			return true;
		}
		return false;
	}

	/**
	 * A running client is stopped before the option is applied. It is not restarted here, so start
	 * must be called again.
	 */
	public final boolean setOption(LocationClientOption option) {
		if (option != null) {
			if (client.isStarted())
				client.stop();
			client.setLocOption(option);
		}
		return false;
	}

	public final void start() {
		synchronized (lock) {
			if (client != null && !client.isStarted())
				client.start();
		}
	}

	public final void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted())
				client.stop();
		}
	}
}
