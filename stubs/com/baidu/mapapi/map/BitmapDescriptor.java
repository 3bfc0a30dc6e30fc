// Stand-in for the Baidu map SDK's BitmapDescriptor: keeps the icon's resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
