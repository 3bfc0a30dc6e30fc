/*
 * Dial view that draws white tick marks around the centre of its canvas, then thicker green ticks
 * whose count follows the public progress field.
 */
package cn.gallevia.call.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Round extends View {
	private int height;
	private int width;
	public int progress;

	public Round(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = canvas.getWidth();
		height = canvas.getHeight();
		Paint paint = new Paint();
		canvas.translate(width / 2, height / 2);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		// 61 steps of 6 degrees turn 366 degrees, so the last white tick overlaps the first and
		// the green ticks start 6 degrees past the top.
		for (int i = 1; i < 62; i++) {
			canvas.drawLine(0, 50 - height / 2, 0, -height / 2,
							paint);
			canvas.rotate(6, 0, 0);
		}
		
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(6);
		// Draws progress - 1 green ticks; for example, progress 31 gives 30 ticks, half the
		// circle. Each tick runs 50 px inward from the top edge.
		for (int i = 1; i < progress; i++) {
			canvas.drawLine(0, 50 - height / 2, 0, -height / 2,
							paint);
			canvas.rotate(6, 0, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the sizes offered by the parent as they are, whatever the measure mode.
		int h = MeasureSpec.getSize(heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(w, h);
	}
}
