package cn.gallevia.call.activity;

import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    PreviewSurfaceCallback(MaCamera macamera) {
        camera = macamera;
    }

    public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j,
            int k) {
        MaCamera.setScreenWidth(camera, j);
        MaCamera.setScreenHeight(camera, k);
        try {
            Log.d("change", "change");
            camera.camera.setParameters(camera.cameraParameters);
        } catch (Exception exception) {
        }
    }

    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        try {
            camera.camera.setPreviewDisplay(camera.surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.camera.setDisplayOrientation(MaCamera
                .getDisplayRotation(camera));
    }

    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (camera.camera != null && camera.cameraReady) {
            camera.camera.stopPreview();
        }
    }

    private MaCamera camera;
}
