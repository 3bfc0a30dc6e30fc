/*
 * Switches the MaCamera screen between its front and back cameras on each click. Both branches
 * stop and release the current camera, flip cameraFacing, open the other camera, and reattach the
 * shared surfaceHolder with the display rotation. They then apply configureCamera and restart the
 * preview, and a failed open closes the activity.
 */
package cn.gallevia.call.activity;

import android.hardware.Camera;
import android.view.View;

import java.io.IOException;

final class CameraSwitchListener implements View.OnClickListener {

	CameraSwitchListener(MaCamera macamera) {
		camera = macamera;
	}

	public final void onClick(View view) {
		// With one camera or none there is nothing to switch to, so the click is ignored and the
		// current preview keeps running.
		if (Camera.getNumberOfCameras() <= 1)
			return;
		if (camera.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			camera.camera.stopPreview();
			camera.camera.release();
			// Cleared so the field never holds a released camera while the next open is attempted.
			camera.camera = null;
			camera.cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
			try {
				camera.camera = Camera.open(camera.cameraFacing);
			} catch (Exception e) {
				// As in MaCamera.onResume, a busy or absent camera closes the screen.
				camera.finish();
				return;
			}
			try {
				camera.camera.setPreviewDisplay(camera.surfaceHolder);
				camera.camera.setDisplayOrientation(MaCamera.getDisplayRotation(camera));
				camera.configureCamera();
			} catch (IOException e) {
				e.printStackTrace();
			}
			camera.camera.startPreview();
		} else {
			camera.camera.stopPreview();
			camera.camera.release();
			camera.camera = null;
			camera.cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
			try {
				camera.camera = Camera.open(camera.cameraFacing);
			} catch (Exception e) {
				camera.finish();
				return;
			}
			try {
				camera.camera.setPreviewDisplay(camera.surfaceHolder);
				camera.camera.setDisplayOrientation(MaCamera.getDisplayRotation(camera));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// In this branch any failure from configureCamera is swallowed, so startPreview still
			// runs.
			try {
				camera.configureCamera();
			} catch (Exception e) {
			}
			camera.camera.startPreview();
		}
	}

	private MaCamera camera;
}
