/*
 * Click listener that, when the guide's wechatInstalled flag is set, starts the launch activity of
 * the package named below in a new task; otherwise the click does nothing.
 */
package cn.gallevia.call.activity;

import android.content.Intent;
import android.view.View;

final class WechatLaunchListener implements View.OnClickListener {
	private quickGuide guide;
	
	WechatLaunchListener(quickGuide quickguide) {
		guide = quickguide;
	}
	
	@Override
	public final void onClick(View view) {
		if(guide.wechatInstalled) {  	   
			Intent intent = guide.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			guide.startActivity(intent);
       }
	}
}
