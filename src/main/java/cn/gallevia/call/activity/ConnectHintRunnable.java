/*
 * Switches MainActivity to its content fragment, then shows a progress hint. When isFirstLaunch is
 * false it shows the connecting message. Otherwise it shows the first-use message only if firstUse
 * is set. If neither applies, it shows nothing.
 */
package cn.gallevia.call.activity;

final class ConnectHintRunnable implements Runnable {
	private MainActivity activity;

	ConnectHintRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.switchFragment(activity, activity.contentFragment, null, activity.mainFragment);
		if (!activity.isFirstLaunch) {
			activity.progressDialog.setMessage("连接中，如长时间请按下关爱匙");
			activity.progressDialog.show();
			return;
		}
		if (activity.firstUse) {
			activity.progressDialog.setMessage("首次使用,请将关爱匙贴近手机!");
			activity.progressDialog.show();
			return;
		}
	}
}
