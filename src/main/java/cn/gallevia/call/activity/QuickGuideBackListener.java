/*
 * Handles the guide's back button. While a recording is active, it asks in a yes/no dialog before
 * leaving, because no reply has arrived yet. Otherwise it closes the guide at once and clears
 * voiceScreenOpen.
 */
package cn.gallevia.call.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

final class QuickGuideBackListener implements View.OnClickListener {
	
	quickGuide guide;
	
	QuickGuideBackListener(quickGuide q){
		guide = q;
	}

	@Override
	public final void onClick(View v) {
		if (guide.recordActive)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(guide); 
			builder.setIcon(R.drawable.ic_launcher);
			builder.setTitle("回复未收到，确定退出吗");  
			builder.setMessage("如想等待语音回复，请选择‘否’");    
			builder.setPositiveButton("是", new GuideExitConfirmListener(this));  
			builder.setNegativeButton("否", new GuideExitCancelListener(this));
			builder.show();        					
		}
		else
		{
			// Clearing voiceScreenOpen also stops SoundSendThread from scheduling further upload
			// retries.
			guide.finish();
			MyApp.voiceScreenOpen = false;
		}

	}

}
