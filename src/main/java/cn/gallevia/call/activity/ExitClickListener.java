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
	public final void onClick(View paramView) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setIcon(R.drawable.ic_launcher);
		localBuilder.setTitle("确定退出软件吗");
		localBuilder.setMessage("退出软件将无法使用关爱匙，如想继续使用请选择‘否’");
		localBuilder.setPositiveButton("是", new ExitConfirmListener(this));
		localBuilder.setNegativeButton("否", new ExitCancelListener(this));
		localBuilder.show();

	}
}
