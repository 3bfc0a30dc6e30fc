package cn.gallevia.call.bean;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.gallevia.call.activity.Information;

/**
 * Handles server replies. 1 stores and persists the new userId, 2 only shows a toast, 3 records
 * that an address exists, 5 clears the userId and opens Information. Other codes are ignored.
 */
final class ServerMessageHandler extends Handler {
	private MyApp app;

	ServerMessageHandler(MyApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			MyApp.userId = msg.getData().getString("msg");
			SharedPreferences.Editor editor = app.prefs.edit();
			editor.putString("userId", MyApp.userId);
			editor.commit();
			Toast.makeText(app, "服务器信息注册成功", Toast.LENGTH_LONG).show();
		}
		if (msg.what == 2) {
			Toast.makeText(app, "服务器信息修改成功！", Toast.LENGTH_LONG).show();
		}
		if (msg.what == 3) {
			MyApp.hasAddress = true;
			SharedPreferences.Editor editor = app.prefs.edit();
			editor.putBoolean("have_address", true);
			editor.commit();
		}
		if (msg.what == 5) {
			MyApp.userId = null;
			Intent intent = new Intent(app, Information.class);
			// Needed because the activity is started from the application context, not from an
			// activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
		}
	}
}
