/*
 * Stops and releases the player it was built with when playback completes; the receiver argument
 * is not kept.
 */
package cn.gallevia.call.activity;

import android.media.MediaPlayer;

final class ReplayCompletionListener implements MediaPlayer.OnCompletionListener {
	
	private final MediaPlayer mp;

    ReplayCompletionListener(QuickGuideReceiver r, MediaPlayer mp) {
    	this.mp = mp;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
            this.mp.stop();
            this.mp.release();
    }
}
