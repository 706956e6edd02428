/*
 * RelativeLayout that reports size changes and layout passes to a LayoutListener, and can swallow
 * the back key before the input method sees it. The listener's onLayout receives the onSizeChanged
 * sizes, and its onLayoutChange receives the layout bounds. screenHeight is the display height,
 * read once at construction.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {
	private LayoutListener resizeListener;

	public int screenHeight;


	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		screenHeight = context.getResources().getDisplayMetrics().heightPixels;

	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onLayout(w, h, oldw, oldh);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (resizeListener != null) {
			resizeListener.onLayoutChange(changed, l, t, r, b);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setOnResizeListener(LayoutListener lis) {
		this.resizeListener = lis;
	}

	private static int sharedCount = 0;


	private Context context;

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (context == null) {
			return super.dispatchKeyEventPreIme(event);
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Back is consumed only while the input method reports active and a listener says it is
		// not scrollable; otherwise the key goes on through the normal pre-IME dispatch.
		if (imm.isActive()) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if(resizeListener != null && !resizeListener.isScrollable()) {
					return true;
				}
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
}
