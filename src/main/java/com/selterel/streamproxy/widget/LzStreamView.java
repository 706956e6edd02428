/*
 * An abstract FrameLayout that, while it is being constructed, inflates the layout resource
 * returned by the subclass's getLayout and attaches the result. A root that is exactly a
 * FrameLayout is flattened: its children are moved straight into this view. Any other root is
 * added whole. getLayout runs from the superclass constructor, before the subclass's fields are
 * initialized, so it must not depend on them. Subclasses also expose their rendering view through
 * getSurfaceView.
 */
package com.selterel.streamproxy.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class LzStreamView<S extends View> extends FrameLayout {

    protected View contentView;

    public LzStreamView(Context context) {
        this(context, null);
    }

    public LzStreamView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LzStreamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent();
    }

    protected void inflateContent() {
        // With attachToRoot false the root is only built here; attaching is done below.
        contentView = LayoutInflater.from(getContext()).inflate(getLayout(), this, false);
        if (contentView != null) {
            // Exact class comparison, so subclasses of FrameLayout are added whole and not
            // flattened.
            if(contentView.getClass() == FrameLayout.class) {
                FrameLayout frameLayout = (FrameLayout) contentView;
                // The children are copied first because removing them shifts indices, and each one
                // must lose its old parent before addView accepts it.
                List<View> views = new ArrayList<>();
                for (int i = 0; i< frameLayout.getChildCount(); ++i) {
                    views.add(frameLayout.getChildAt(i));
                }
                ((FrameLayout) contentView).removeAllViews();
                for (int i = 0; i< views.size(); ++i) {
                    addView(views.get(i));
                }
            } else {
                addView(contentView);
            }

        }
    }


    protected abstract int getLayout();

    public abstract S getSurfaceView();

}
