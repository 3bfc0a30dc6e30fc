package cn.gallevia.call.activity;

import android.content.Context;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener {
    OrientationListener(MaCamera macamera, Context context) {
        super(context);
        camera = macamera;
    }

    public final void onOrientationChanged(int i) {
        camera.orientation = 0;
        if (i < 300 && i > 240)
            camera.orientation = 1;
        if (i < 120 && i > 60)
            camera.orientation = 2;
    }

    private MaCamera camera;
}
