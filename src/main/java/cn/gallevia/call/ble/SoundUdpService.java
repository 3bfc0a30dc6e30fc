package cn.gallevia.call.ble;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Bound service that runs at most one ServerCheckThread for its whole lifetime.
 */
public class SoundUdpService extends Service {
	MediaPlayer player;
	boolean started = false;
	boolean alarmOn;
	boolean volumeHigh = false;
	boolean lowVolume = false;
	boolean notified = false;
	public int volume;
	int counter = 0;
	int elapsed = 0;
	int tick = 0;

	static void markAlarmOn(SoundUdpService service, boolean on) {
		service.alarmOn = true;
	}

	static void markNotified(SoundUdpService service, boolean on) {
		service.notified = true;
	}

	static void markVolumeHigh(SoundUdpService service, boolean on) {
		service.volumeHigh = true;
	}

	static void markLowVolume(SoundUdpService service, boolean on) {
		service.lowVolume = true;
	}

	/**
	 * Every call resets the check state, but only the first call starts the thread. Later calls
	 * reuse it with the new volume.
	 */
	public final void startCheck(boolean isound, int locVolume) {
		volume = locVolume;
		counter = 0;
		elapsed = 0;
		alarmOn = false;
		tick = 0;
		volumeHigh = false;
		lowVolume = false;
		notified = false;
		if (!started) {
			started = true;
			System.out.println("chect start");
			ServerCheckThread thread = new ServerCheckThread(this);
			thread.start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder2(this);
	}
}
