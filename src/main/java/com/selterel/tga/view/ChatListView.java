/*
 * A ListView whose maximum height is first read from a dimension resource and can later be
 * replaced with setMaxHeight, which also resizes the list through a Utils helper. It only has
 * constructors that take attributes.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selterel.tga.R;
import com.selterel.tga.utils.Utils;

public class ChatListView extends ListView {

	private int maxHeight;

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getDimensionPixelOffset truncates the dimension to a whole pixel count.
		maxHeight = getResources().getDimensionPixelOffset(R.dimen.chat_list_view_full_height);
		init();
	}

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxHeight = getResources().getDimensionPixelOffset(R.dimen.chat_list_view_full_height);
		init();
	}

	private void init() {
		
	}
	
	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
		// The height is applied at once with the new value; the constructors only store the
		// resource value and do not call this.
		Utils.setListViewHeightBasedOnMaxHeght(this, this.maxHeight);
	}
	
	public int getMaxHeight() {
		return this.maxHeight;
	}
}
