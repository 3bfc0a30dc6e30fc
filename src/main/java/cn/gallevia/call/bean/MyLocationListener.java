package cn.gallevia.call.bean;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MyLocationData;

final class MyLocationListener implements BDLocationListener {
	private MyApp app;

	MyLocationListener(MyApp app) { this.app = app; }

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix or type 167 is dropped, and the previous text and data stay in place.
		if (location == null) return;
		if (location.getLocType() == 167) return;
		// The text is "latitude,longitude", e.g. "39.9,116.4". The accuracy comes from the fix
		// radius.
		StringBuffer sb = new StringBuffer(256);
		sb.append(location.getLatitude());
		sb.append(",");
		sb.append(location.getLongitude());
		app.locationText = sb.toString();
		app.locationData = new MyLocationData.Builder().accuracy(
				location.getRadius()).latitude(location.getLatitude()).longitude(
						location.getLongitude()).build();
	}
}
