/*
 * Shutter callback handed to takePicture; its constructor and onShutter do nothing.
 */
package cn.gallevia.call.activity;

import android.hardware.Camera;

final class ShutterSoundCallback implements Camera.ShutterCallback {
	ShutterSoundCallback(TakePictureReceiver takepicturereceiver) {
	}

	public final void onShutter() {
	}
}
