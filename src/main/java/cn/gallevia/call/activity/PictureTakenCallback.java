/*
 * Handles a captured JPEG. It decodes the image at reduced size and rotates front-camera shots by
 * the orientation code. It then shows and saves the bitmap, restarts the preview and marks the
 * camera ready for the next shot.
 */
package cn.gallevia.call.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.IOException;

final class PictureTakenCallback implements Camera.PictureCallback {
    PictureTakenCallback(MaCamera macamera) {
        camera = macamera;
    }

    public final void onPictureTaken(byte data[], Camera previewCamera) {
        Bitmap bitmap;
        BitmapFactory.Options options;
        Matrix matrix;
        options = new BitmapFactory.Options();
        // An inSampleSize of 4 decodes a quarter of the width and height, for example 3264x2448
        // becomes 816x612, which needs a sixteenth of the memory.
        options.inSampleSize = 4;
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (camera.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            matrix = new Matrix();

            // Codes come from OrientationListener: 2 rotates by 270 degrees and 1 by 90. Code 0
            // and back-camera shots stay as decoded.
            if (camera.orientation == 2) {
                matrix.setRotate(270F);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
            if (camera.orientation == 1) {
                matrix.setRotate(90F);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
        }
        camera.imageView.setImageBitmap(bitmap);
        // Tracking stops once the shot is handled; TakePictureReceiver enables it again before the
        // next capture.
        camera.orientationListener.disable();
        try {
            camera.saveBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The preview stops after takePicture, so it is restarted here before cameraReady allows
        // the next capture.
        previewCamera.stopPreview();
        previewCamera.startPreview();
        camera.cameraReady = true;
    }

    private MaCamera camera;
}
