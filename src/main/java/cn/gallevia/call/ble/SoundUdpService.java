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
	boolean replyFetched;
	boolean sentReported = false;
	boolean resendReported = false;
	boolean readReported = false;
	public int soundId;
	int repeatCount = 0;
	int failureCount = 0;
	int unreadCount = 0;

	static void markReplyFetched(SoundUdpService service, boolean on) {
		service.replyFetched = true;
	}

	static void markReadReported(SoundUdpService service, boolean on) {
		service.readReported = true;
	}

	static void markSentReported(SoundUdpService service, boolean on) {
		service.sentReported = true;
	}

	static void markResendReported(SoundUdpService service, boolean on) {
		service.resendReported = true;
	}

	/**
	 * Every call resets the check state, but only the first call starts the thread. Later calls
	 * reuse it with the new soundId.
	 */
	public final void startCheck(boolean isound, int id) {
		soundId = id;
		repeatCount = 0;
		failureCount = 0;
		replyFetched = false;
		unreadCount = 0;
		sentReported = false;
		resendReported = false;
		readReported = false;
		if (!started) {
			started = true;
			System.out.println("chect start");
			ServerCheckThread thread = new ServerCheckThread(this);
			thread.start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new SoundBinder(this);
	}
}
