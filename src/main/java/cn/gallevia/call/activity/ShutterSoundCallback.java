package cn.gallevia.call.activity;

import android.hardware.Camera;

//Referenced classes of package cn.gallevia.call.activity:
//           TakePictureReceiver

final class ShutterSoundCallback implements android.hardware.Camera.ShutterCallback {
	ShutterSoundCallback(TakePictureReceiver takepicturereceiver) {
	}

	public final void onShutter() {
	}
}
