/*
 * Sets a CallClickListener's tap count back to 1 when run; each tap posts one 2 s after it.
 */
package cn.gallevia.call.fragment;

final class ResetCountRunnable implements Runnable {
	private CallClickListener callListener;

	ResetCountRunnable(CallClickListener callListener) {
		this.callListener = callListener;
	}

	public final void run() {
		this.callListener.clickCount = 1;
	}
}
