/*
 * Binds the views of a CapturePushActivity layout to the activity's fields and wires five image
 * views to the activity's onClick handler; unbind undoes all of it. The constructor looks each
 * view up by id in the source view. A required lookup throws when the id is missing or the type
 * does not match, while the three optional ones (chronometer, upload rate text, rank view) may
 * leave their field null. The clickable views are also kept in this object's own fields, so unbind
 * can detach their listeners after clearing the activity's fields. unbind succeeds only once per
 * binding.
 */
package com.selterel.tga.clean.capture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;
import com.selterel.tga.clean.push.pushfunction.LiveFunctionView;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.clean.roomtask.RoomTaskView;
import com.selterel.tga.clean.view.birth.BirthView;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.inputview.StreamBottomView;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;

public class CapturePushActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind. Null here means the binding has already been
     * released.
     */
    private CapturePushActivity target;

    /**
     * Hold the five views that got click listeners, apart from the activity fields, so the
     * listeners can still be removed after the target's fields are nulled.
     */
    private View viewLiveFunction;
    private View viewCloseImg;
    private View viewPrivacyMode;
    private View viewLupinActivity;
    private View viewInteract;

    /**
     * Must run on the UI thread. If a required view is missing, the constructor aborts, and the
     * fields assigned before that point stay set on the target.
     */
    @UiThread
    public CapturePushActivity_ViewBinding(CapturePushActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: the view is found once, cast into its
        // typed field, saved in its own field, then given a listener.
        View view;
        target.mCaptureBg = Utils.findRequiredViewAsType(source, R.id.bg_capture, "field 'mCaptureBg'", SimpleDraweeView.class);
        // Optional lookup: a layout without this id leaves mChronometer null instead of throwing,
        // so code using it must check for null; the same holds for tvUploadRate and rankView.
        target.mChronometer = Utils.findOptionalViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
        target.tvUploadRate = Utils.findOptionalViewAsType(source, R.id.tv_upload_rate, "field 'tvUploadRate'", TextView.class);
        // The description names both the field and the onClick method, so the error raised for a
        // missing id points at both.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'closeImg' and method 'onClick'");
        target.closeImg = Utils.castView(view, R.id.img_close, "field 'closeImg'", ImageView.class);
        viewCloseImg = view;
        // The debouncing listener suppresses rapid repeat clicks. All five views forward to the
        // same target.onClick, which can tell them apart only through the View it receives, for
        // example its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.lfv = Utils.findRequiredViewAsType(source, R.id.lfv, "field 'lfv'", LiveFunctionView.class);
        view = Utils.findRequiredView(source, R.id.iv_privacy_mode, "field 'ivPrivacyMode' and method 'onClick'");
        target.ivPrivacyMode = Utils.castView(view, R.id.iv_privacy_mode, "field 'ivPrivacyMode'", ImageView.class);
        viewPrivacyMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lupin_activity, "field 'ivLupinActivity' and method 'onClick'");
        target.ivLupinActivity = Utils.castView(view, R.id.iv_lupin_activity, "field 'ivLupinActivity'", ImageView.class);
        viewLupinActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_live_function, "field 'ivLiveFunction' and method 'onClick'");
        target.ivLiveFunction = Utils.castView(view, R.id.iv_live_function, "field 'ivLiveFunction'", ImageView.class);
        viewLiveFunction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without listeners are fetched and cast in a single call.
        target.textureView = Utils.findRequiredViewAsType(source, R.id.sv_camera, "field 'textureView'", TextureView.class);
        target.liveSharedView = Utils.findRequiredViewAsType(source, R.id.lsv, "field 'liveSharedView'", LiveSharedView.class);
        target.roomTaskView = Utils.findRequiredViewAsType(source, R.id.img_room_task, "field 'roomTaskView'", RoomTaskView.class);
        target.giftWindow = Utils.findRequiredViewAsType(source, R.id.giftWindow, "field 'giftWindow'", PluGiftWindow.class);
        target.rankView = Utils.findOptionalViewAsType(source, R.id.rank_listview, "field 'rankView'", RankView.class);
        target.giftSwitcherView = Utils.findRequiredViewAsType(source, R.id.pay_gift_view, "field 'giftSwitcherView'", GiftSwitcherView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.streamBottomView, "field 'bottomView'", StreamBottomView.class);
        target.chatListLayout = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'chatListLayout'", ChatListLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.completeView = Utils.findRequiredViewAsType(source, R.id.completeView, "field 'completeView'", RelativeLayout.class);
        target.mGiftEnvelopeView = Utils.findRequiredViewAsType(source, R.id.giftEnvelope, "field 'mGiftEnvelopeView'", GiftEnvelopeView.class);
        target.tvInteractNum = Utils.findRequiredViewAsType(source, R.id.tv_interact_num, "field 'tvInteractNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_interact, "field 'ivInteract' and method 'onClick'");
        target.ivInteract = Utils.castView(view, R.id.iv_interact, "field 'ivInteract'", ImageView.class);
        viewInteract = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.birthView = Utils.findRequiredViewAsType(source, R.id.birthday_view, "field 'birthView'", BirthView.class);
        target.mGroupLwfLayout = Utils.findRequiredViewAsType(source, R.id.groupLwfLayout, "field 'mGroupLwfLayout'", LwfGroupLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CapturePushActivity target = this.target;
        // A second unbind throws here. It does not reach the listener removal below, where the
        // saved view fields would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other step, so any later unbind call hits the check above,
        // even if this one fails part way through.
        this.target = null;

        // Nulling releases the activity's references to the views. The optional fields are set to
        // null whether or not they were found.
        target.mCaptureBg = null;
        target.mChronometer = null;
        target.tvUploadRate = null;
        target.closeImg = null;
        target.lfv = null;
        target.ivPrivacyMode = null;
        target.ivLupinActivity = null;
        target.ivLiveFunction = null;
        target.textureView = null;
        target.liveSharedView = null;
        target.roomTaskView = null;
        target.giftWindow = null;
        target.rankView = null;
        target.giftSwitcherView = null;
        target.bottomView = null;
        target.chatListLayout = null;
        target.rlContainer = null;
        target.completeView = null;
        target.mGiftEnvelopeView = null;
        target.tvInteractNum = null;
        target.ivInteract = null;
        target.birthView = null;
        target.mGroupLwfLayout = null;

        // Uses the saved references rather than the activity fields, because those were nulled
        // just above.
        viewCloseImg.setOnClickListener(null);
        viewCloseImg = null;
        viewPrivacyMode.setOnClickListener(null);
        viewPrivacyMode = null;
        viewLupinActivity.setOnClickListener(null);
        viewLupinActivity = null;
        viewLiveFunction.setOnClickListener(null);
        viewLiveFunction = null;
        viewInteract.setOnClickListener(null);
        viewInteract = null;
    }
}
