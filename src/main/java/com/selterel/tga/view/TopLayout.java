/*
 * A RelativeLayout that refuses to shrink in height. When a size change lowers its height, it
 * writes the previous width and height back into its layout params.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class TopLayout extends RelativeLayout {

    public TopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("eflake","top parent width = " + w + ",top parent height = " + h
                + "oldwidth = " + oldw +",oldheight = " + oldh);
        // For example, going from 1080x1920 to 1080x1100 sets the params back to 1080x1920, while
        // equal or greater height stores the new size.
        if(h<oldh){
            setSize(oldw,oldh);
        }else {
            setSize(w,h);
        }

    }

    private void setSize(int width,int height){
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        lp.height = height;
        setLayoutParams(lp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(widthMeasureSpec, widthMeasureSpec);
        int height = getDefaultSize(heightMeasureSpec, heightMeasureSpec);
        // super measures the children first. The measured size is then replaced with the spec
        // sizes, so under EXACTLY or AT_MOST specs the layout fills the space offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(width,height);
    }
}
