/*
 * TextView that draws a filled red dot near its top-right corner, after the text, whenever
 * showPoint is true, which is the default. The dot is centered 8dp in from the right edge and 15dp
 * down, with radius gap_4dp.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.selterel.tga.R;

public class PointTextView extends TextView {

	private boolean showPoint = true;
	private Paint paint = new Paint();

	public PointTextView(Context context) {
		super(context);
	}

	public PointTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PointTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Redraws through postInvalidate, so it can be called from any thread.
	 */
	public void setIsShowPoint(boolean showPoint){
		this.showPoint = showPoint;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(showPoint){
			paint.setColor(getResources().getColor(R.color.red));
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			int measuredWidth = getMeasuredWidth();
			float sinY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
					getResources().getDisplayMetrics());
			float sinX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
					getResources().getDisplayMetrics());
			canvas.drawCircle(measuredWidth - sinX, sinY, getResources().getDimension(R.dimen.gap_4dp), paint);
		}
	}

	public boolean isShowPoint() {
		return showPoint;
	}

	/**
	 * Only stores the flag; unlike setIsShowPoint, the dot changes only at the next redraw.
	 */
	public void setShowPoint(boolean showPoint) {
		this.showPoint = showPoint;
	}
}
