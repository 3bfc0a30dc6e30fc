/*
 * Click handler that asks the user to confirm leaving the app. Yes goes to ExitConfirmListener,
 * which reaches the activity through this object's field; No goes to ExitCancelListener.
 */
package cn.gallevia.call.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.gallevia.blecall.R;

final class ExitClickListener implements View.OnClickListener {
	MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("确定退出软件吗");
		builder.setMessage("退出软件将无法使用关爱匙，如想继续使用请选择‘否’");
		builder.setPositiveButton("是", new ExitConfirmListener(this));
		builder.setNegativeButton("否", new ExitCancelListener(this));
		builder.show();

	}
}
