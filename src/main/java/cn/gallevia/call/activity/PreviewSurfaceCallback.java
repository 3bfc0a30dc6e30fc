/*
 * Keeps MaCamera's camera tied to the preview surface. On creation it attaches the display and
 * rotation, and on a change it records the new size and reapplies the stored parameters. On
 * destruction it stops the preview only when a camera exists and is marked ready.
 */
package cn.gallevia.call.activity;

import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    PreviewSurfaceCallback(MaCamera macamera) {
        camera = macamera;
    }

    public final void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        MaCamera.setScreenWidth(camera, width);
        MaCamera.setScreenHeight(camera, height);
        try {
            Log.d("change", "change");
            // Any failure while reapplying cameraParameters, including an absent camera, is
            // ignored, so a resize never throws from here.
            camera.camera.setParameters(camera.cameraParameters);
        } catch (Exception e) {
        }
    }

    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.camera.setPreviewDisplay(camera.surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.camera.setDisplayOrientation(MaCamera
                .getDisplayRotation(camera));
    }

    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (camera.camera != null && camera.cameraReady) {
            camera.camera.stopPreview();
        }
    }

    private MaCamera camera;
}
