package cn.gallevia.call.activity;

import cn.gallevia.call.bean.MyApp;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * Centres the map on the current fix at zoom 18; with no fix it tries locateRunnable again after 3
 * s.
 */
final class LocateRunnable implements Runnable {
	
	private Callmap callmap;

	LocateRunnable(Callmap c) {
		callmap = c;
	}

	@Override
	public final void run() {
		callmap.myLocation = MyApp.getInstance().getLocationData();
   		if (callmap.myLocation!= null)
		{				
	    	callmap.baiduMap.setMyLocationData(callmap.myLocation);
    		LatLng mylatLng = new LatLng(callmap.myLocation.latitude, callmap.myLocation.longitude);
    	    MapStatusUpdate maploc = MapStatusUpdateFactory.newLatLngZoom(mylatLng,18);
    	    callmap.baiduMap.animateMapStatus(maploc); 			
		}
		else
		{
			callmap.handler.postDelayed(callmap.locateRunnable, 3000);
		}
	}

}
