// Stand-in for the Baidu map SDK's MapView: draws its BaiduMap's markers, location and centre
// on a plain background instead of map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFF2EFE9);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		MyLocationData me = map.myLocationEnabled ? map.myLocation : null;
		double lat = 0, lng = 0;
		float zoom = 12;
		if (map.status != null) {
			lat = map.status.target.latitude;
			lng = map.status.target.longitude;
			zoom = map.status.zoom;
		} else if (me != null) {
			lat = me.latitude;
			lng = me.longitude;
		} else if (!map.markers.isEmpty()) {
			lat = map.markers.get(0).position.latitude;
			lng = map.markers.get(0).position.longitude;
		}
		double pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
		float density = getResources().getDisplayMetrics().density;
		float radius = 8 * density;
		paint.setColor(0xFFE53935);
		for (MarkerOptions marker : map.markers)
			canvas.drawCircle(x(marker.position.longitude, lng, pixelsPerDegree),
					y(marker.position.latitude, lat, pixelsPerDegree), radius, paint);
		if (me != null) {
			paint.setColor(0xFF1E88E5);
			canvas.drawCircle(x(me.longitude, lng, pixelsPerDegree),
					y(me.latitude, lat, pixelsPerDegree), radius, paint);
		}
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(14 * density);
		canvas.drawText(String.format(Locale.US, "%.6f,%.6f %.1f", lat, lng, zoom),
				8 * density, 20 * density, paint);
	}

	private float x(double lng, double centreLng, double pixelsPerDegree) {
		return (float) (getWidth() / 2.0 + (lng - centreLng) * pixelsPerDegree);
	}

	private float y(double lat, double centreLat, double pixelsPerDegree) {
		return (float) (getHeight() / 2.0 - (lat - centreLat) * pixelsPerDegree);
	}
}
