/*
 * Mirrors the recording flow in the record screen's status text, with one message per broadcast
 * action, and closes the screen when a reply arrives. Count-tick broadcasts show remainingSeconds
 * and then decrement it.
 */
package cn.gallevia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class RecordStatusReceiver extends BroadcastReceiver {

	private recordActivity activity;
	
	public RecordStatusReceiver(recordActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(quickGuide.actionQuickCountTick))  //收到count广播
		{
			// With remainingSeconds at 3, ticks show 3, 2 and 1, then the prompt to start speaking
			// on every later tick.
			if (activity.remainingSeconds > 0)
			{
				activity.statusText.setText("" +activity.remainingSeconds);
				activity.remainingSeconds--;
			}
			else
			{
				activity.statusText.setText("现在开始说话");
			}
			
		}
		if(intent.getAction().equals("cn.gallevia.action.get_reply"))
		{
			// A reply closes the record screen; QuickGuideReceiver handles the same action for the
			// guide.
			activity.finish();
		}
		if(intent.getAction().equals(quickGuide.actionRecordPrepare))
		{
			activity.statusText.setText("录音准备中");
		}
		if(intent.getAction().equals(quickGuide.actionSendErrored))
		{
			activity.statusText.setText("失败，重发中");  
		}
		if(intent.getAction().equals(quickGuide.actionRecordStarted))
		{
			activity.statusText.setText("请开始讲话"); 
		}	
		if(intent.getAction().equals(quickGuide.actionRecordStop))
		{
			activity.statusText.setText("录音结束"); 
		}
		if(intent.getAction().equals("cn.gallevia.action.have_send_sound"))
		{
			activity.statusText.setText("发送成功");
		}
		if(intent.getAction().equals("cn.gallevia.action.error_repeat"))
		{
			activity.statusText.setText("未收到，重发");
		}
		if(intent.getAction().equals("cn.gallevia.action.have_read"))
		{
			activity.statusText.setText("已读，回复中"); 
		}
		  
	}
}
