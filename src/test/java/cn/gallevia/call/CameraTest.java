package cn.gallevia.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Menu;
import android.view.Surface;
import android.widget.*;
import cn.gallevia.blecall.R;
import cn.gallevia.call.activity.*;
import java.io.ByteArrayOutputStream;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.Device.class)
public class CameraTest {
	@Implements(Camera.class)
	public static class Device extends ShadowCamera {
		@RealObject Camera real;
		static boolean busy;
		static Camera.Parameters applied;

		@Implementation
		protected static Camera open(int id) {
			if (busy)
				throw new RuntimeException("camera busy");
			return ShadowCamera.open(id);
		}

		@Implementation
		protected Camera.Parameters getParameters() {
			Camera.Parameters p = super.getParameters();
			p.set("preview-size-values", "320x240,640x480,1280x720");
			return p;
		}

		@Implementation
		protected void setParameters(Camera.Parameters p) {
			super.setParameters(p);
			applied = p;
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback s, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			jpeg.onPictureTaken(out.toByteArray(), real);
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h480dp")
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
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_180);
		MaCamera cam = Host.follow(main, MaCamera.class);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		// front camera: (270 + 180) % 360; the widest size of the screen's 3:4 shape
		assertEquals("90", Device.applied.get("rotation"));
		assertEquals(640, Device.applied.getPreviewSize().width);
		cam.findViewById(R.id.btn).performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		cam.sendBroadcast(new Intent("cn.gallevia.action.Takepicture"));
		Host.idle(100);
		File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].toString()));
		ImageView thumb = cam.findViewById(R.id.imageView1);
		assertEquals(2, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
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
		new Instrumentation().callActivityOnDestroy(cam);
		assertFalse(shadowOf(Host.app()).hasReceiverForIntent(new Intent("cn.gallevia.action.Takepicture")));
		cam = Robolectric.buildActivity(MaCamera.class).setup().get();
		Device.busy = true;
		cam.findViewById(R.id.btn).performClick();
		Device.busy = false;
		assertTrue(cam.isFinishing());
	}
}
