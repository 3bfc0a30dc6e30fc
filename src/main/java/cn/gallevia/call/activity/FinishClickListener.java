/*
 * Click handler that closes the MaCamera activity it was built with.
 */
package cn.gallevia.call.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	private MaCamera camera;

	FinishClickListener(MaCamera camera) {
		this.camera = camera;
	}

	@Override
	public final void onClick(View view) {
		camera.finish();
	}
}
