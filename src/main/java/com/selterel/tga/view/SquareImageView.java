/*
 * A Fresco image view forced to a fixed square, one third of the screen width after subtracting 4
 * dp, whatever size the parent offers.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.utils.Utils;

public class SquareImageView extends SimpleDraweeView {
    Context context;
    int size;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Computed once per instance; on a 1080 px wide screen where 4 dp is 12 px, size is (1080
        // - 12) / 3 = 356.
        this.size = (Utils.getWidthInPx(this.context) - Utils.dip2px(this.context, 4.0f)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored.
        setMeasuredDimension(size, size);
    }

}
