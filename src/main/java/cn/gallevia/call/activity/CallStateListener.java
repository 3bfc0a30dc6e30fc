package cn.gallevia.call.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.gallevia.call.bean.MyApp;

/**
 * While calling is set, every state change schedules speakerphoneRunnable 500 ms later; off-hook
 * clears calling and marks a call in progress.
 */
final class CallStateListener extends PhoneStateListener {

	private CallActivity activity;
	
	CallStateListener(CallActivity c) {
		super();
		activity = c;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);	     
        if(activity.calling)
        {               	
        	activity.uiHandler.postDelayed(activity.speakerphoneRunnable, 500);
        }        	   
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
        	activity.calling = false;
	    	    	
    	 	MyApp.callInProgress = true;
	    	
        }
	}
}
