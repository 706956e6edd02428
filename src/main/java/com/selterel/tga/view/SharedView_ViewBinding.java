/*
 * Connects SharedView's annotated fields and click handler to its inflated layout. The constructor
 * looks up each required view in source, casts it to TextView and stores it in the matching field
 * of target. The five share buttons also get a click listener forwarding to SharedView.onClick and
 * are kept here so unbind can detach them. unbind clears the fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.selterel.tga.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;

public class SharedView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private SharedView target;

    private View wechatView;
    private View wechatFriendView;
    private View qqView;
    private View qqSpaceView;
    private View weiboView;

    @UiThread
    public SharedView_ViewBinding(SharedView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from source, so a
        // layout missing any of these views fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_share_wechat, "field 'mTvShareWechat' and method 'onClick'");
        target.mTvShareWechat = Utils.castView(view, R.id.tv_share_wechat, "field 'mTvShareWechat'", TextView.class);
        wechatView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a fast
        // double tap does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wechat_f, "field 'mTvShareWechatFriend' and method 'onClick'");
        target.mTvShareWechatFriend = Utils.castView(view, R.id.tv_share_wechat_f, "field 'mTvShareWechatFriend'", TextView.class);
        wechatFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "field 'mTvShareQQ' and method 'onClick'");
        target.mTvShareQQ = Utils.castView(view, R.id.tv_share_qq, "field 'mTvShareQQ'", TextView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq_c, "field 'mTvShareQQSpace' and method 'onClick'");
        target.mTvShareQQSpace = Utils.castView(view, R.id.tv_share_qq_c, "field 'mTvShareQQSpace'", TextView.class);
        qqSpaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_weibo, "field 'mTvShareWeibo' and method 'onClick'");
        target.mTvShareWeibo = Utils.castView(view, R.id.tv_share_weibo, "field 'mTvShareWeibo'", TextView.class);
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cancel is bound as a field only, with no listener here; SharedView attaches its own.
        target.mTvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'mTvCancle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SharedView target = this.target;
        // Guards against a second unbind; target is copied to a local so the field can be cleared
        // before the views are released.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTvShareWechat = null;
        target.mTvShareWechatFriend = null;
        target.mTvShareQQ = null;
        target.mTvShareQQSpace = null;
        target.mTvShareWeibo = null;
        target.mTvCancle = null;

        // Listeners are removed so these views stop forwarding clicks to the released SharedView.
        wechatView.setOnClickListener(null);
        wechatView = null;
        wechatFriendView.setOnClickListener(null);
        wechatFriendView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        qqSpaceView.setOnClickListener(null);
        qqSpaceView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }
}
