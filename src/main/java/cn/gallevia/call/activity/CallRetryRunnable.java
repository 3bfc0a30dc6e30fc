package cn.gallevia.call.activity;

import cn.gallevia.call.bean.MyApp;

/**
 * Redials with location and user name until dialCount passes times, then stops location updates
 * and resets the count.
 */
final class CallRetryRunnable implements Runnable {

	private CallActivity activity;
	
	CallRetryRunnable(CallActivity c) {
		activity = c;
	}

	@Override
	public final void run() {
		String locationNewText = MyApp.getInstance().getLocationText()+","+MyApp.getInstance().getUserName();
		// 4.9E-324 is Double.MIN_VALUE; while the location part holds it no dial is made and
		// hangupRunnable runs after 5 s.
		if (locationNewText == null || locationNewText.startsWith("4.9E-324,4.9E-324,"))
		{			
			activity.uiHandler.postDelayed(activity.hangupRunnable, 5000);
		}
		else
		{
			// Counting from 1, times = 3 dials on runs 1, 2 and 3, and the fourth run stops.
			if(activity.dialCount <= activity.times)
			{
				activity.dialCount++;
				activity.sendSms("13000000001", locationNewText);
				activity.uiHandler.postDelayed(activity.hangupRunnable, 30000);
			}							
			else
			{
				activity.dialCount = 1;
				MyApp.getInstance().stopLocation(); 
			}
			
		}
		
		
	}

}
