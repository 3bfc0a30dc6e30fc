package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.*;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
	private static Object f(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static void centre(Object map, double lat, double lng, float zoom) throws Exception {
		Object s = f(map, "status");
		LatLng t = (LatLng) f(s, "target");
		assertEquals(lat, t.latitude, 1e-4);
		assertEquals(lng, t.longitude, 1e-4);
		assertEquals(zoom, (Float) f(s, "zoom"), 0);
	}

	@Test
	public void j15Map() throws Exception {
		MainActivity main = Host.launch();
		shadowOf(main).getNextStartedActivity();
		main.getSharedPreferences("mingaiset", 0).edit().putFloat("latitude", 22.6f).putFloat("longtitude", 113.1f).commit();
		Host.idle(1500);
		main.findViewById(R.id.map_btn).performClick();
		Callmap m = Host.follow(main, Callmap.class);
		Object map = ((MapView) m.findViewById(R.id.bmapView)).getMap();
		LatLng lost = (LatLng) f(((List<?>) f(map, "markers")).get(0), "position");
		assertEquals(22.6, lost.latitude, 1e-4);
		assertEquals(113.1, lost.longitude, 1e-4);
		Host.idle(3000);
		assertNull(f(map, "status"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.5);
		fix.setLongitude(113.25);
		shadowOf(m.getSystemService(LocationManager.class)).simulateLocation(fix);
		Host.idle(3000);
		centre(map, 22.5, 113.25, 18);
		assertNotNull(f(map, "myLocation"));
		m.findViewById(R.id.mapbuttonxtwo).performClick();
		centre(map, 22.6, 113.1, 19);
		m.findViewById(R.id.mapbuttonxone).performClick();
		Host.idle(10);
		centre(map, 22.5, 113.25, 18);
		m.findViewById(R.id.mapbutton).performClick();
		assertTrue(m.isFinishing());
	}
}
