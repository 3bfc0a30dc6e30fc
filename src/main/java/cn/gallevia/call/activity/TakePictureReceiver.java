/*
 * Starts a capture when the take-picture action is broadcast. It resets orientation to 0, enables
 * the listener so PictureTakenCallback can rotate the shot, and calls takePicture with no raw
 * callback and only the JPEG callback.
 */
package cn.gallevia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TakePictureReceiver extends BroadcastReceiver {

    TakePictureReceiver(MaCamera macamera) {
        camera = macamera;
    }

    public final void onReceive(Context context, Intent intent) {
        if ("cn.gallevia.action.Takepicture".equals(intent.getAction())) {
            camera.orientation = 0;
            camera.orientationListener.enable();
            camera.camera.takePicture(new ShutterSoundCallback(this), null,
                    camera.pictureCallback);
        }
    }

    private MaCamera camera;
}
