/*
 * Map screen that shows the user's location and, if coordinates are saved, a marker at them.
 * onCreate initializes the map SDK before inflating the layout, starts the shared location
 * service, enables the my-location layer and posts locateRunnable. Each of the three buttons gets
 * its own listener class. onDestroy undoes this in order: location layer off, location stopped,
 * overlays cleared, handler emptied, then the map view destroyed. Pause and resume are forwarded
 * to the map view.
 */
package cn.gallevia.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import cn.gallevia.blecall.R;
import cn.gallevia.call.bean.MyApp;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class Callmap extends Activity {
	private MapView mapView;
	BaiduMap baiduMap;
	MyLocationData myLocation;
	private ImageButton refreshButton;
	private ImageButton zoomButton;
	private ImageButton backButton;
	LatLng savedLocation;
	private SharedPreferences prefs;
	Handler handler;
	Runnable locateRunnable = new LocateRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the layout inflates a MapView that needs the SDK
		// ready.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.callmaplayout);
		mapView = (MapView) findViewById(R.id.bmapView);
		MyApp.getInstance().startLocation();
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		// The same preferences file that Information reads and fills.
		prefs = getSharedPreferences("mingaiset", Context.MODE_PRIVATE);
		// A marker is drawn only when the saved longitude is above 0; the default 0, or any value
		// at or below 0, shows none. The key is read exactly as spelled.
		if (prefs.getFloat("longtitude", 0) > 0) {
			// LatLng takes latitude first, then longitude.
			savedLocation = new LatLng(prefs.getFloat("latitude", 0), prefs.getFloat("longtitude", 0));
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marke);
			MarkerOptions option = new MarkerOptions().position(savedLocation).icon(bitmap);
			baiduMap.addOverlay(option);
		}
		handler = new Handler();
		// locateRunnable runs on the next loop pass. Any callbacks still queued are removed in
		// onDestroy.
		handler.post(locateRunnable);
		refreshButton = (ImageButton) findViewById(R.id.mapbuttonxone);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		zoomButton = (ImageButton) findViewById(R.id.mapbuttonxtwo);
		zoomButton.setOnClickListener(new ZoomClickListener(this));
		backButton = (ImageButton) findViewById(R.id.mapbutton);
		backButton.setOnClickListener(new BackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		baiduMap.setMyLocationEnabled(false);
		MyApp.getInstance().stopLocation();
		baiduMap.clear();
		// A null token removes every pending callback and message, including locateRunnable.
		handler.removeCallbacksAndMessages(null);
		System.out.println("callmapfinishi");
		// Runs last so that the steps above still act on a live map.
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("ppppes");
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("bbbbdes");
		mapView.onResume();
	}
}
