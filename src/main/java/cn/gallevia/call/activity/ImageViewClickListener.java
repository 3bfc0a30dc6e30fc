package cn.gallevia.call.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the last photo taken; nothing happens before the first photo.
 */
final class ImageViewClickListener implements View.OnClickListener {
	private MaCamera camera;

	ImageViewClickListener(MaCamera camera) {
		this.camera = camera;
	}

	@Override
	public final void onClick(View view) {
		if (camera.photoFile != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(camera.photoFile), "image/*");
			camera.startActivity(intent);
		}
	}
}
