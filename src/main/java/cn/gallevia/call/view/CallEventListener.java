package cn.gallevia.call.view;

/**
 * Told when the call screen's slider has been pulled to its end.
 */
public interface CallEventListener {
	void onCallEnded();
}
