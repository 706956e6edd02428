/*
 * Draws a row of dot views, one per page, with the selected page's dot using a different
 * background. setPageCount rebuilds the dots and keeps the last selected index when it is still in
 * range. setSelectedPage only swaps backgrounds.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.utils.span.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorView extends LinearLayout {
	
	private Context context = null;
	/**
	 * Held in pixels after init converts it from dp.
	 */
	private int dotSize = 8;
	
	private int dotMargin = 4;
	private List<View> dots = null;
	private int selectedIndex = 0;
	/**
	 * Both default to platform drawables until setDotDrawables replaces them.
	 */
	int selectedDrawable = android.R.drawable.presence_online;
	int unselectedDrawable = android.R.drawable.presence_invisible;
	
	
	public PageIndicatorView(Context context) {
		this(context, null);
	}
	
	
	
	public PageIndicatorView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}



	public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);
		// The dp defaults are converted once here.
		dotSize = DensityUtil.getInstance().dp2px(dotSize);
		dotMargin = DensityUtil.getInstance().dp2px(dotMargin);
	}


	/**
	 * A zero argument keeps the current drawable. New drawables show on dots only after the next
	 * setPageCount or setSelectedPage.
	 */
	public void setDotDrawables(int selUp, int unselUp){
		if(selUp != 0){
			selectedDrawable = selUp;
		}
		if (unselUp != 0){
			unselectedDrawable = unselUp;
		}
	}
	
	/**
	 * Rebuilding removes every existing dot. A count of zero or less leaves an empty row.
	 */
	public void setPageCount(int count){
		if (dots == null){
			dots = new ArrayList<View>();
		} else {
			dots.clear();
			removeAllViews();
		}
		// One LayoutParams instance is shared by all dots. A size change through setDotSize
		// applies only from the next rebuild.
		LayoutParams p = new LayoutParams(dotSize, dotSize);
		p.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
		for(int i = 0; i < count; ++i){
			View view = new View(context);
			view.setBackgroundResource(unselectedDrawable);
			addView(view, p);
			dots.add(view);
		}
		if (dots.size() > 0){
			int selected = 0;
			// An out-of-range index marks dot 0 but leaves selectedIndex unchanged, so a later
			// larger count can select it again.
			if (selectedIndex < dots.size())
				selected = selectedIndex;
			dots.get(selected).setBackgroundResource(selectedDrawable);
		}
	}
	
	/**
	 * An index outside the dots leaves every dot unselected and keeps the previous selectedIndex.
	 */
	public void setSelectedPage(int index){
		if (dots == null)
			return;
		for(int i = 0; i < dots.size(); ++i){
			if (i == index){
				selectedIndex = index;
				dots.get(i).setBackgroundResource(selectedDrawable);
			} else {
				dots.get(i).setBackgroundResource(unselectedDrawable);
			}
		}
	}
	
	/**
	 * Takes dp, unlike the dotSize field, which holds pixels. Zero or negative values are ignored.
	 */
	public void setDotSize(int dotSize){
		if (dotSize > 0){
			this.dotSize = DensityUtil.getInstance().dp2px(dotSize);
		}
	}
}
