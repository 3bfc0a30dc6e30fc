package cn.gallevia.call.activity;

import android.content.DialogInterface;

import cn.gallevia.call.bean.MyApp;

/**
 * "Yes" closes the guide and clears voiceScreenOpen, which ends the upload retry loop.
 */
final class GuideExitConfirmListener implements DialogInterface.OnClickListener {
	
	private QuickGuideBackListener guideClick;
	
	GuideExitConfirmListener (QuickGuideBackListener g)
	{
		guideClick = g;   		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		guideClick.guide.finish();		
		MyApp.voiceScreenOpen = false;
	}

}
