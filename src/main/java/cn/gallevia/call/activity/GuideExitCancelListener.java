/*
 * Handles the "No" button of the exit dialog by doing nothing, so the guide stays open.
 */
package cn.gallevia.call.activity;

import android.content.DialogInterface;

final class GuideExitCancelListener implements DialogInterface.OnClickListener {
	
	GuideExitCancelListener(QuickGuideBackListener g)
	{	
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
