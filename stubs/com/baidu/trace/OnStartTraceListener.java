// Stand-in for the Baidu trace SDK's OnStartTraceListener: answers to LBSTraceClient.startTrace.
package com.baidu.trace;

public interface OnStartTraceListener {
	void onTraceCallback(int status, String message);

	void onTracePushCallback(byte type, String message);
}
