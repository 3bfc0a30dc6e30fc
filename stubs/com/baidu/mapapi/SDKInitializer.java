// Stand-in for the Baidu map SDK's SDKInitializer: nothing needs setting up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
