// Stand-in for the SlidingMenu library's SlidingMenu: a full-size
// transparent overlay holding the menu view on one side; a touch outside the menu hides it. While
// hidden it stays laid out (invisible), as a menu behind the content is.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private int side;
	private int width = LayoutParams.MATCH_PARENT;
	private int touchMode;

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(INVISIBLE);
	}

	/** Side of the menu: LEFT or RIGHT. */
	public void setMode(int side) {
		this.side = side;
	}

	/** Menu width in px. */
	public void setBehindWidth(int width) {
		this.width = width;
	}

	/** Touch mode (TOUCHMODE_FULLSCREEN); only stored. */
	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void open() {
		if (getChildCount() > 0)
			getChildAt(0).setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT,
					side == RIGHT ? Gravity.RIGHT : Gravity.LEFT));
		setVisibility(VISIBLE);
		bringToFront();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View menu = getChildCount() > 0 ? getChildAt(0) : null;
		boolean inside = menu != null && event.getX() >= menu.getLeft()
				&& event.getX() < menu.getRight() && event.getY() >= menu.getTop()
				&& event.getY() < menu.getBottom();
		if (!inside && event.getAction() == MotionEvent.ACTION_UP)
			setVisibility(INVISIBLE);
		return true;
	}
}
