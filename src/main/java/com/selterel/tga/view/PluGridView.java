/*
 * GridView that measures its height against an AT_MOST bound of Integer.MAX_VALUE >> 2, the
 * largest size that fits beside MeasureSpec's two mode bits, so it grows to fit every row instead
 * of scrolling.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PluGridView extends GridView {

	public PluGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PluGridView(Context context) {
		super(context);

	}

	public PluGridView(Context context, AttributeSet attrs,
					   int defaultStytle) {
		super(context, attrs, defaultStytle);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}	
}
