package cn.gallevia.call.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-cancel control: a track, a round thumb and a word. Dragging the thumb to the far end
 * and lifting calls onCallEnded(); a shorter drag lets the thumb go back.
 */
public class SlideButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private CallEventListener listener;
	private float offset;
	private float downX;
	private boolean dragging;

	public SlideButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSlideListener(CallEventListener listener) {
		this.listener = listener;
	}

	private float maxOffset() {
		return getWidth() - getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		paint.setColor(Color.DKGRAY);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), h), h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(h / 3);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("滑动取消呼叫", getWidth() / 2f, h * 0.6f, paint);
		paint.setColor(Color.rgb(76, 175, 80));
		canvas.drawCircle(offset + h / 2, h / 2, h / 2 - 4, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch on the thumb starts a drag.
			dragging = event.getX() <= offset + getHeight();
			downX = event.getX() - offset;
			return dragging;
		case MotionEvent.ACTION_MOVE:
			offset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (event.getAction() == MotionEvent.ACTION_UP && offset >= maxOffset() && listener != null) {
				listener.onCallEnded();
			}
			offset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
