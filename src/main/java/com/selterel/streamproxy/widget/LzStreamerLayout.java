/*
 * A FrameLayout that gets its stream view from the factory held by FactoryHolder and attaches it
 * during construction. It uses the same rule as LzStreamView: a view that is exactly a FrameLayout
 * has its children moved in, and any other view is added whole. Because LzStreamView subclasses
 * are never exactly FrameLayout, a stream view built on LzStreamView is always added as one child.
 * getLzStreamView creates the view on first use and then returns the cached instance.
 */
package com.selterel.streamproxy.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selterel.streamproxy.FactoryHolder;

import java.util.ArrayList;
import java.util.List;

public class LzStreamerLayout<T extends LzStreamView> extends FrameLayout {

    protected View contentView;


    public LzStreamerLayout(@NonNull Context context) {
        this(context, null);
    }

    public LzStreamerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LzStreamerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachContent();
    }

    private void attachContent() {
        // This is the first call to getLzStreamView, so the factory is invoked here during
        // construction.
        contentView = getLzStreamView();
        if (contentView != null) {
            if(contentView.getClass() == FrameLayout.class) {
                FrameLayout frameLayout = (FrameLayout) contentView;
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


    private T streamView;

    public T getLzStreamView() {
        // The view is created at most once per layout; later calls, including external ones,
        // return the same attached instance.
        if (streamView == null) {
            // An unchecked cast; a factory result of the wrong type fails at this cast or at the
            // caller, not inside the factory.
            streamView = (T) FactoryHolder.getInstance().getFactory().createStreamView(getContext());
        }
        return streamView;
    }

}
