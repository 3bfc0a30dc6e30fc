package cn.gallevia.call.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MessageTimesSelectedListener implements AdapterView.OnItemSelectedListener {
	private MainActivity activity;

	MessageTimesSelectedListener(MainActivity paramMainActivity) {
		activity = paramMainActivity;
	}

	@Override
	public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
		String str = activity.spinner.getItemAtPosition(paramInt).toString();
		activity.broadcastIntent = new Intent();
		activity.broadcastIntent.setAction("cn.fly2thik.action.messagetimes");
		if (str.equals("一次"))
			activity.broadcastIntent.putExtra("times", 1);
		if (str.equals("二次"))
			activity.broadcastIntent.putExtra("times", 2);
		if (str.equals("五次"))
			activity.broadcastIntent.putExtra("times", 5);
		activity.sendBroadcast(activity.broadcastIntent);

	}

	@Override
	public final void onNothingSelected(AdapterView paramAdapterView) {
	}
}
