/*
 * Turns device rotation angles into MaCamera.orientation codes that PictureTakenCallback reads.
 */
package cn.gallevia.call.activity;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {
    OrientationListener(MaCamera macamera, Context context) {
        super(context);
        camera = macamera;
    }

    public final void onOrientationChanged(int degrees) {
        // Reset first, so every angle outside the two open ranges gives 0. For example, 270 gives
        // 1, 90 gives 2, and 0, 180 or the unknown value -1 give 0.
        camera.orientation = 0;
        if (degrees < 300 && degrees > 240)
            camera.orientation = 1;
        if (degrees < 120 && degrees > 60)
            camera.orientation = 2;
    }

    private MaCamera camera;
}
