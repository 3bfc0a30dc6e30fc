package cn.gallevia.call.activity;

/**
 * Moves the round progress one step per run up to 61, then resets to 1; each step posts
 * progressRunnable 17 ms later.
 */
final class ProgressRunnable implements Runnable {

	private CallActivity activity;

	ProgressRunnable(CallActivity c) {
		activity = c;
	}

	@Override
	public final void run() {
		if (activity.dialStep < 62)
		{
			activity.roundView.progress = activity.dialStep;
			activity.roundView.invalidate();
			activity.dialStep++;
			activity.delayHandler.postDelayed(activity.progressRunnable, 17);
		}
		else
		{
			activity.dialStep = 1;				
		}
	}

}
