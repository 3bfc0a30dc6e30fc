// Stand-in for the SlidingMenu library's SlidingFragmentActivity: a FragmentActivity that puts its
// SlidingMenu, holding the menu ("behind") view, over the content in the window.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu menu;

	public SlidingMenu getSlidingMenu() {
		if (menu == null)
			menu = new SlidingMenu(this);
		return menu;
	}

	/** Sets the menu view and adds the (hidden) menu overlay to the window's content. */
	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		SlidingMenu overlay = getSlidingMenu();
		overlay.removeAllViews();
		overlay.addView(view, new FrameLayout.LayoutParams(params.width, params.height));
		if (overlay.getParent() == null)
			addContentView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
