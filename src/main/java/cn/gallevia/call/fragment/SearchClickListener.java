package cn.gallevia.call.fragment;

import android.view.View;
import android.widget.Toast;

/**
 * Starts a scan only while userDisconnected is true, otherwise shows a long toast. Nothing happens if
 * the service is unavailable.
 */
final class SearchClickListener implements View.OnClickListener {
	private DeviceFragment fragment;

	SearchClickListener(DeviceFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {

		this.fragment.ensureService();

		if(this.fragment.bleService != null) {
			if(this.fragment.userDisconnected) {
				this.fragment.bleService.startScan(true);
			} else {
				Toast.makeText(this.fragment.mainActivity, "\u5DF2\u8FDE\u63A5\uFF0C\u8BF7\u65AD\u5F00\u540E\u518D\u641C\u7D22", Toast.LENGTH_LONG).show();

			}
		}

	};
}
