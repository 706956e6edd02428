/*
 * Text view whose text can hold clickable links, because it installs LinkMovementMethod. It ends
 * any Rx subscription it holds when it is detached from its window. It also stores a room id, a
 * report tag and a visibility flag set by callers.
 */
package com.selterel.tga.clean.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

public class VipEnterRoomView extends TextView {

    private boolean needVisible = true;
    private Subscription subscription;
    private final AnimatorSet enterAnimator = new AnimatorSet();
    private final List<Object> pendingMessages = new LinkedList<>();
    private int roomId;
    private String reportTag;

    public VipEnterRoomView(Context context) {
        this(context, null);
    }

    public VipEnterRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEnterRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This only ever hides the view. False makes it INVISIBLE, while true just records the flag
     * and does not make the view visible again.
     */
    public void setNeedVisible(boolean needVisible) {
        this.needVisible = needVisible;
        if (!needVisible) {
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The subscription is ended on detach so its work stops once the view leaves the window.
        // Null means none was ever set.
        if (subscription != null)
            subscription.unsubscribe();
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

}
