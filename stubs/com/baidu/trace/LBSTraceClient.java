// Stand-in for the Baidu trace SDK's LBSTraceClient: no server; it only tracks whether a trace is
// started and answers through the listeners.
package com.baidu.trace;

import android.content.Context;

public class LBSTraceClient {
	private int gatherInterval;
	private int packInterval;
	private boolean started;

	public LBSTraceClient(Context context) {
	}

	public void setInterval(int gatherInterval, int packInterval) {
		this.gatherInterval = gatherInterval;
		this.packInterval = packInterval;
	}

	public void startTrace(Trace trace, OnStartTraceListener listener) {
		if (started) {
			listener.onTraceCallback(1, "trace already started for entity " + trace.entityName);
			return;
		}
		started = true;
		listener.onTraceCallback(0, "trace started entity " + trace.entityName);
	}

	public void stopTrace(Trace trace, OnStopTraceListener listener) {
		if (!started) {
			listener.onStopTraceFailed(1, "not started");
			return;
		}
		started = false;
		listener.onStopTraceSuccess();
	}
}
