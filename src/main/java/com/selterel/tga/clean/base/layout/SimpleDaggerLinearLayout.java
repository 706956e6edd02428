/*
 * Abstract linear-layout base that adds nothing to BaseLinearLayout beyond exposing its two- and
 * three-argument constructors to subclasses.
 */
package com.selterel.tga.clean.base.layout;

import android.content.Context;
import android.util.AttributeSet;

public abstract class SimpleDaggerLinearLayout extends BaseLinearLayout {


    public SimpleDaggerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDaggerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
