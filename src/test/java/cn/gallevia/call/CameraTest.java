package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Menu;
import android.widget.*;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.*;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.Device.class)
public class CameraTest {
	@Implements(Camera.class)
	public static class Device extends ShadowCamera {
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), real);
		}
	}

	@Test
	public void j16Camera() {
		for (int i = 0; i < 2; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = i;
			ShadowCamera.addCameraInfo(i, info);
		}
		MainActivity main = Host.launch();
		shadowOf(main).getNextStartedActivity();
		Host.idle(1500);
		main.findViewById(R.id.camera1).performClick();
		MaCamera cam = Host.follow(main, MaCamera.class);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		cam.findViewById(R.id.btn).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		cam.sendBroadcast(new Intent("cn.gallevia.action.Takepicture"));
		Host.idle(100);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].toString()));
		ImageView thumb = cam.findViewById(R.id.imageView1);
		assertNotNull(thumb.getDrawable());
		thumb.performClick();
		Intent view = shadowOf(cam).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("image/*", view.getType());
		assertEquals(saved[0].getPath(), view.getData().getPath());
		Menu menu = new PopupMenu(cam, thumb).getMenu();
		assertTrue(cam.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
		cam.findViewById(R.id.button1).performClick();
		assertTrue(cam.isFinishing());
	}
}
