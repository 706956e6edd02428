/*
 * Works out the usable emoji panel height as the anchor view's layout height minus 40dp, or zero
 * without layout params. For example, 600 px minus a 120 px margin gives 480.
 */
package com.selterel.tga.view.emoji;

import android.view.View;
import android.view.ViewGroup;

import com.selterel.sputils.util.DensityUtil;

public class PanelHeightHelper {

	private static int cachedHeight = 0;
	private View anchorView;

	public int getPanelHeight() {
		int softInputHeight = 0;
		ViewGroup.LayoutParams layoutParams = anchorView.getLayoutParams();
		if (layoutParams!=null) {
			// leave 40dp at the bottom
			softInputHeight = layoutParams.height - DensityUtil.getInstance().dip2px(40);
		}
		return softInputHeight;
	}
}
