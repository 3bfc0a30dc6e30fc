/*
 * Frees the reply player once playback completes. It then labels the guide's button as playback
 * ended and restores the same blue that RecordTouchListener sets when recording ends.
 */
package cn.gallevia.call.activity;

import android.graphics.Color;
import android.media.MediaPlayer;

final class ReplyPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private final MediaPlayer r;
    private PlayReplyClickListener replyClick;

    ReplyPlaybackCompletionListener(PlayReplyClickListener c, MediaPlayer mp) {
    	replyClick = c;
    	r = mp;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
            r.stop();
            r.release();
            replyClick.guide.playerOkButton.setText("语音播放结束");
    		replyClick.guide.playerOkButton.setBackgroundColor(Color.argb(255, 68, 138, 197));
            
    }
}
