/*
 * Finishes the recordActivity it holds each time it is run.
 */
package cn.gallevia.call.activity;

final class FinishRunnable implements Runnable {

	private recordActivity activity;
	
	FinishRunnable(recordActivity r) {
		activity = r;
	}

	@Override
	public final void run() {
		activity.finish();
	}

}
