/*
 * Draws a filled disc, then a 60 px translucent white stroke arc that starts at the bottom (90°)
 * and sweeps progress degrees clockwise. ProgressUpdater sets progress between 0 and 360 and
 * invalidates the view to redraw it.
 */
package cn.gallevia.call.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View{
	public int progress;

	private RectF arcRect;
	private Paint paint;





	public Circle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		paint = new Paint();
		arcRect = new RectF();


		final int w = canvas.getWidth();
		final int h = canvas.getHeight();

		// The radius is half the height minus a seventh of it, so a 700 px tall canvas gives r =
		// 350 - 100 = 250.
		int r = h / 2 - h / 7;
		//画圆
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);



		paint.setStyle(Paint.Style.STROKE);
		paint.setARGB(0xff,0xc7,0x5f,0x02);

		// This colour and the FILL style replace the ones set just above, so the disc is drawn
		// filled.
		paint.setARGB(0xff,0xff,0xdc,0x99);
		paint.setStyle(Paint.Style.FILL);

		canvas.drawCircle(w / 2, h / 2, r, paint);

		//画圆环
		paint.setARGB(0x82,0xff,0xff,0xff);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(60.0F);



		// The arc's box is inset 35 px inside the disc, so the thick stroke lies close to its rim.
		arcRect.set(w / 2 - r + 35, h / 2 - r + 35, w / 2 + r - 35, h / 2 + r - 35);

		canvas.drawArc(this.arcRect, 90.0F, this.progress, false, this.paint);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		int viewWidth = MeasureSpec.getSize(widthMeasureSpec);

		this.setMeasuredDimension(viewWidth, viewHeight);
	}
}
