/*
 * Animates the map to zoom level 19 centred on savedLocation, one level closer than the zoom 18
 * that LocateRunnable uses.
 */
package cn.gallevia.call.activity;

import android.view.View;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

final class ZoomClickListener implements View.OnClickListener {

	private Callmap callmap;
	
	ZoomClickListener(Callmap c) {
		callmap = c;
	}

	@Override
	public final void onClick(View v) {
     	MapStatusUpdate modeZoom = MapStatusUpdateFactory.newLatLngZoom(callmap.savedLocation,19);
   	    callmap.baiduMap.animateMapStatus(modeZoom);				
	}

}
