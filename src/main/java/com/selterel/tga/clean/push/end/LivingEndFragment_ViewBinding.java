/*
 * Connects LivingEndFragment's view fields and clicks to an inflated layout. The constructor looks
 * up each required view by id, casts it to the field's type, and sends clicks on the save-replay
 * row and the close image to onViewClicked. unbind reverses this by nulling every field and
 * listener, and it can run only once.
 */
package com.selterel.tga.clean.push.end;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.view.StrokeTextView;

public class LivingEndFragment_ViewBinding implements Unbinder {
    private LivingEndFragment target;

    private View closeView;
    private View saveReplyView;

    @UiThread
    public LivingEndFragment_ViewBinding(final LivingEndFragment target, View source) {
        this.target = target;

        target.tvEndTitle = Utils.findRequiredViewAsType(source, R.id.tv_end_title, "field 'tvEndTitle'", StrokeTextView.class);
        target.tvEndTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_end_timecount, "field 'tvEndTimeCount'", StrokeTextView.class);
        target.tvEndWatchs = Utils.findRequiredViewAsType(source, R.id.tv_end_views, "field 'tvEndWatchs'", StrokeTextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income_views, "field 'tvIncome'", StrokeTextView.class);
        target.tvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub_views, "field 'tvSub'", StrokeTextView.class);
        target.mBtnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mBtnClose'", Button.class);
        target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
        target.mProcessbarSave = Utils.findRequiredViewAsType(source, R.id.processbar_save, "field 'mProcessbarSave'", ProgressBar.class);
        // The save row is fetched as a plain View so one reference serves both the field cast and
        // the click listener. That reference is also kept for unbind.
        saveReplyView = Utils.findRequiredView(source, R.id.rl_save_reply, "field 'mRlSaveReply' and method 'onViewClicked'");
        target.mRlSaveReply = Utils.castView(saveReplyView, R.id.rl_save_reply, "field 'mRlSaveReply'", RelativeLayout.class);
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        saveReplyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
        target.mRlSave = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'mRlSave'", RelativeLayout.class);

        // img_close has no matching field, so only this reference is kept, letting unbind remove
        // its listener.
        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        LivingEndFragment target = this.target;

        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first lets the check above detect repeated calls. Nulling the fields
        // stops the fragment from holding on to destroyed views.
        this.target = null;
        target.tvEndTitle = null;
        target.tvEndTimeCount = null;
        target.tvEndWatchs = null;
        target.tvIncome = null;
        target.tvSub = null;
        target.mBtnClose = null;
        target.mTvSave = null;
        target.mProcessbarSave = null;
        target.mRlSaveReply = null;
        target.mTip = null;
        target.mRlSave = null;

        // Removing the listeners stops these views from referencing the fragment through the
        // anonymous listener classes.
        saveReplyView.setOnClickListener(null);
        saveReplyView = null;

        closeView.setOnClickListener(null);
        closeView = null;

    }
}
