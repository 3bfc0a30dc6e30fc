/*
 * Opens the MaCamera activity from the host main activity with NEW_TASK added to the flags when
 * the camera button is clicked.
 */
package cn.gallevia.call.fragment;

import android.content.Intent;
import android.view.View;

import cn.gallevia.call.activity.MaCamera;

final class CameraClickListener implements View.OnClickListener {
	private DeviceFragment fragment;

	CameraClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		Intent cameraIntent = new Intent(this.fragment.mainActivity, MaCamera.class);
		cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.fragment.mainActivity.startActivity(cameraIntent);
	}
}
