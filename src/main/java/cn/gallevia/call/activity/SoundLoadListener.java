/*
 * Marks the call activity as unlocked each time a sound finishes loading, whatever its sample id
 * or load status.
 */
package cn.gallevia.call.activity;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

	private CallActivity activity;
	
	SoundLoadListener(CallActivity c) {
		activity = c;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId,
			int status) {
		activity.markUnlocked(true);
	}

}
