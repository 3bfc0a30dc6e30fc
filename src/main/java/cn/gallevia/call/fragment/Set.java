/*
 * A plain activity that only shows the layout R.layout.set and holds no other logic.
 */
package cn.gallevia.call.fragment;

import android.app.Activity;
import android.os.Bundle;

import cn.gallevia.blecall.R;

public class Set extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
	}

}
