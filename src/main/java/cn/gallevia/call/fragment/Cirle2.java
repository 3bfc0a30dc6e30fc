/*
 * Draws one thick stroked arc of 60° from a circle centred at the middle of the top edge, sized
 * from the view height and holding no state between draws.
 */
package cn.gallevia.call.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Cirle2 extends View {

	public Cirle2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Cirle2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Cirle2(Context context) {
		super(context);
	}


	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		Paint paint = new Paint();
		RectF arcRect = new RectF();

		final int w = canvas.getWidth();
		final int h = canvas.getHeight();

		// For h = 180, s = 180 * 15 / 18 = 150, and the stroke width below is 150 / 5 = 30.
		int s = h * 15 / 18;

		arcRect.set(w / 2 - s, -s, w / 2 + s, s);

		paint.setARGB(255, 255, 220, 153);
		paint.setStrokeWidth(Math.round(s / 5));

		paint.setStyle(Paint.Style.STROKE);


		// A start of -240° is the same as 120°, and a sweep of -60° runs counter-clockwise to 60°,
		// the part just below the centre.
		canvas.drawArc(arcRect, -240, -60, false, paint);


	}



	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		this.setMeasuredDimension(viewWidth, viewHeight);
	}

}
