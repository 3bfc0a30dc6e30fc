package cn.gallevia.call.activity;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import cn.gallevia.call.bean.MyApp;

/**
 * Plays the downloaded reply file and labels the button by whether replyReceived is set.
 */
final class PlayReplyClickListener implements View.OnClickListener {

	quickGuide guide;
	
	PlayReplyClickListener(quickGuide q){
		guide = q;
	}
	
	@Override
	public final void onClick(View v) {
		String recordFile = Environment.getExternalStorageDirectory()+ "/Download/r.amr";
		MediaPlayer replyPlayer = new MediaPlayer();
		try {
		    replyPlayer.setDataSource(recordFile);
		    // Prepared before the label changes, so a file that fails here leaves the label as it
		    // was.
		    replyPlayer.prepare();
		    if(MyApp.replyReceived)
			{
				guide.playerOkButton.setText("正播放服务中心语音回复");
				guide.playerOkButton.setBackgroundColor(Color.argb(255, 146, 207, 104));
			}
			else
			{
				guide.playerOkButton.setText("正播放自己的说话");
				guide.playerOkButton.setBackgroundColor(Color.argb(255, 146, 207, 104));
			}		    
		    replyPlayer.start();
			// Playback is already running; the completion listener releases this player.
			replyPlayer.setOnCompletionListener(new ReplyPlaybackCompletionListener(this, replyPlayer));
			} catch (Exception e1) {
				replyPlayer.release();
		}

		}

}
