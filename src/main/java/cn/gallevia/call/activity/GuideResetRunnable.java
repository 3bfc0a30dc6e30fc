/*
 * Runnable that clears the guide's takeActive flag, then calls its finishRecording.
 */
package cn.gallevia.call.activity;

final class GuideResetRunnable implements Runnable {
	private quickGuide guide;
	
	GuideResetRunnable(quickGuide quickguide) {
		guide = quickguide;
	}

	@Override
	public final void run() {
		guide.takeActive = false;
		guide.finishRecording();
	}
}
