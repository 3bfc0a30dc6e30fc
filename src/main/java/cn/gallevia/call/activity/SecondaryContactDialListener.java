package cn.gallevia.call.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class SecondaryContactDialListener implements View.OnClickListener {
	private quickGuide guide;
	
	SecondaryContactDialListener(quickGuide quickguide) {
		guide = quickguide;
	}

	@Override
	public final void onClick(View v) {
		// contactTwoPhone is dialled as a number. ACTION_CALL calls without a confirmation step and
		// needs the CALL_PHONE permission. If it is null, a toast asks for setup.
		if (guide.contactTwoPhone != null) {
			Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + guide.contactTwoPhone));
	        guide.startActivity(phoneIntent); 
		}
		else {
			Toast.makeText(guide, "未设置联系信息，请先设置", Toast.LENGTH_LONG).show();
		}
	}
}
