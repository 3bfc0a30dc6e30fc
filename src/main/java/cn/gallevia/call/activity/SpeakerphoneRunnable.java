/*
 * Raises the music stream to its maximum volume with flags 0, so no volume UI is shown, then turns
 * on the speakerphone.
 */
package cn.gallevia.call.activity;

import android.media.AudioManager;

final class SpeakerphoneRunnable implements Runnable {

	private CallActivity activity;
	
	SpeakerphoneRunnable(CallActivity c) {
		activity = c;
	}

	@Override
	public final void run() {
		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,  activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
		activity.audioManager.setSpeakerphoneOn(true);
	}

}
