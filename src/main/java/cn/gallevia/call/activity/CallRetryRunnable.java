package cn.gallevia.call.activity;

import cn.gallevia.call.bean.MyApp;

/**
 * Texts the location and user name to the help number until smsCount passes times, then stops
 * location updates and resets the count.
 */
final class CallRetryRunnable implements Runnable {

	private CallActivity activity;
	
	CallRetryRunnable(CallActivity c) {
		activity = c;
	}

	@Override
	public final void run() {
		String locationNewText = MyApp.getInstance().getLocationText()+","+MyApp.getInstance().getUserName();
		// 4.9E-324 is Double.MIN_VALUE; while the location part holds it no SMS is sent and
		// smsRetryRunnable runs after 5 s.
		if (locationNewText == null || locationNewText.startsWith("4.9E-324,4.9E-324,"))
		{			
			activity.uiHandler.postDelayed(activity.smsRetryRunnable, 5000);
		}
		else
		{
			// Counting from 1, times = 3 sends on runs 1, 2 and 3, and the fourth run stops.
			if(activity.smsCount <= activity.times)
			{
				activity.smsCount++;
				activity.sendSms("13000000001", locationNewText);
				activity.uiHandler.postDelayed(activity.smsRetryRunnable, 30000);
			}							
			else
			{
				activity.smsCount = 1;
				MyApp.getInstance().stopLocation(); 
			}
			
		}
		
		
	}

}
