// Stand-in for the Baidu map SDK's BaiduMap: keeps the map's state and has its MapView redraw it.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView view;
	final List<MarkerOptions> markers = new ArrayList<>();
	boolean myLocationEnabled;
	MyLocationData myLocation;
	MapStatusUpdate status;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocation = data;
		view.invalidate();
	}

	public void addOverlay(MarkerOptions options) {
		markers.add(options);
		view.invalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		status = update;
		view.invalidate();
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}
}
