/*
 * ButterKnife binding for ChatListLayout. The constructor looks up two views in the source view
 * and stores them in the target's fields, and unbind() clears them and drops the target.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selterel.tga.R;

/**
 * Binds ChatListLayout's list and new-message tip; both are optional. unbind nulls them again.
 */
public class ChatListLayout_ViewBinding implements Unbinder {
    private ChatListLayout target;

    @UiThread
    public ChatListLayout_ViewBinding(ChatListLayout target, View source) {
        this.target = target;

        // Optional lookups leave the field null when the id is missing from the layout, instead of
        // throwing.
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvMsgNum = Utils.findOptionalViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatListLayout target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tvMsgNum = null;
    }
}
