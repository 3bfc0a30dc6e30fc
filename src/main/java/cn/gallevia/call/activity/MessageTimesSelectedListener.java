/*
 * Maps the chosen spinner label to a repeat count and broadcasts it: 一次 gives 1, 二次 gives 2 and 五次
 * gives 5. Any other label still sends the broadcast, but without a times extra. The intent is
 * kept in MainActivity.broadcastIntent, replacing the previous one, and clearing the selection
 * does nothing.
 */
package cn.gallevia.call.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MessageTimesSelectedListener implements AdapterView.OnItemSelectedListener {
	private MainActivity activity;

	MessageTimesSelectedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		String choice = activity.spinner.getItemAtPosition(position).toString();
		activity.broadcastIntent = new Intent();
		activity.broadcastIntent.setAction("cn.fly2thik.action.messagetimes");
		if (choice.equals("一次"))
			activity.broadcastIntent.putExtra("times", 1);
		if (choice.equals("二次"))
			activity.broadcastIntent.putExtra("times", 2);
		if (choice.equals("五次"))
			activity.broadcastIntent.putExtra("times", 5);
		activity.sendBroadcast(activity.broadcastIntent);

	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
