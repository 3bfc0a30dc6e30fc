/*
 * Supplies a fragment whose view is the inflated guide layout. Passing false stops the inflater
 * from attaching the view to the container itself.
 */
package cn.gallevia.call.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.gallevia.blecall.R;

public final class GuideFragment extends Fragment {
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		return inflater.inflate(R.layout.guide, container, false);
	}
}
