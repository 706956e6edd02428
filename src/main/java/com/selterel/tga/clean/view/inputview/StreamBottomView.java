/*
 * Bottom strip of a stream screen showing online and subscriber counts and an IM message
 * indicator. Counts arrive as EventBus CountEvents on the main thread, and the type field decides
 * which handler acts on them. The indicator switches between ivImMsg and ivFold. A tap on the info
 * area clears the indicator and passes the latest IM sender to the owner when a message is
 * pending. The injected InputViewPresenter receives the room info and decides whether unread
 * messages may be shown.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.event.CountEvent;
import com.selterel.tga.clean.im.message.ImReadChangedEvent;
import com.selterel.tga.utils.Utils;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StreamBottomView extends DaggerRelativeLayout implements InputUserView {

    @BindView(R.id.rlBottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    @BindView(R.id.tv_online_num)
    TextView tvOnlineNum;
    @BindView(R.id.tv_sub_num)
    TextView tvSubNum;
    //im消息
    @BindView(R.id.iv_fold)
    ImageView ivFold;
    @BindView(R.id.iv_im_msg)
    ImageView ivImMsg;
    private Callback2 callBack;
    private LivingRoomInfo roomInfo;

    private ImUserInfoBean imUserInfo;

    /**
     * Set by a new IM message or an unread-count event. It decides whether a tap passes imUserInfo
     * or null.
     */
    private boolean hasImMessage = false;

    private boolean subscribed = false;

    @Inject
    InputViewPresenter inputViewPresenter;


    public StreamBottomView(Context context) {
        super(context);
    }

    public StreamBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputViewPresenter init() {
        return inputViewPresenter;
    }

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent parentComponent) {
        ViewInjectorComponent component = parentComponent.getViewInjector();
        component.inject(this);
        return component;
    }

    @Override
    protected int getLayout() {
        return R.layout.view_stream_bottom;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        llInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored when Utils.isFastClick reports true or no owner is set. Otherwise the
                // message icon is swapped back to the fold icon before the owner is called.
                if (!Utils.isFastClick() && callBack != null) {
                    ivImMsg.setVisibility(GONE);
                    ivFold.setVisibility(VISIBLE);
                    callBack.onImUserSelected(hasImMessage? imUserInfo:null);
                }
            }
        });
    }

    public boolean isInfoFolded() {
        return false;
    }

    public void setCallBack(Callback2 callBack) {
        this.callBack = callBack;
    }

    /**
     * A null room is ignored and the previous room info is kept. Otherwise the presenter gets the
     * room and subscription state, then loads its data.
     */
    public void setRoomInfo(LivingRoomInfo roomInfo, boolean subscribed) {
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
            this.subscribed = subscribed;
            inputViewPresenter.setRoomInfo(this.roomInfo, subscribed);
            inputViewPresenter.loadData();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateOnlineCount(CountEvent event) {
        if (event == null) {
            return;
        }

        int type = event.getType();
        // Both count handlers receive every CountEvent. Type 1 updates only the online count, type
        // 2 only the subscriber count, and any other type updates both.
        if (type == 2) {
            return;
        }

        int num = event.getCount();
        int onlineCount = num;
        // Only the callback gets the value clamped at zero: a count of -3 sends 0, while the text
        // is formatted from the raw count.
        if (onlineCount < 0) {
            onlineCount = 0;
        }
        tvOnlineNum.setText(NumberConverter.formatCount(num));
        if (callBack != null) {
            callBack.onOnlineCountChanged(onlineCount);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSubCount(CountEvent event) {
        if (event == null || event.getType() == 1) {
            return;
        }
        // Guards against events that arrive after the bindings have been cleared.
        if (tvSubNum != null) {
            tvSubNum.setText(String.valueOf(event.getCount()));
        }
    }

    @Override
    public void showOfflineUser(ImUserInfoBean user) {
        // Stores the user and shows the message icon without setting hasImMessage, so a tap passes
        // this user only once a message or unread event has set that flag.
        this.imUserInfo = user;
        ivImMsg.setVisibility(VISIBLE);
        ivFold.setVisibility(GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImMsg(ImMessageBean bean) {
        // Null messages and a contact id of 0 are ignored.
        int otherId = bean != null ? bean.getConcatId() : 0;
        if (bean == null || otherId == 0) {
            return;
        }
        hasImMessage = true;
        // Builds the user shown on tap from the sender info, with this message attached as the
        // last message.
        imUserInfo = new ImUserInfoBean(bean.getSenderInfo());
        imUserInfo.setLastMessage(bean.getMsg());
        ivImMsg.setVisibility(VISIBLE);
        ivFold.setVisibility(GONE);

    }

    /**
     * 收到未读消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void imUnreadMessage(ImReadChangedEvent event) {
        // The presenter's gate is checked before anything else; as a sticky subscriber, this also
        // receives the latest event on registration.
        if(!inputViewPresenter.canShowImMessage()){
            return;
        }
        if (event == null) {
            return;
        }
        // Example: 3 unread and 1 read gives true, while 2 unread and 2 read gives false. This
        // handler only turns the indicator on and never hides it.
        hasImMessage = (event.getUnreadCount() != event.getReadCount() && event.getUnreadCount() > 0);
        if (hasImMessage) {
            ivImMsg.setVisibility(VISIBLE);
            ivFold.setVisibility(GONE);
        }
    }

    /**
     * Owner callbacks: the clamped online count and the IM user chosen by a tap, which is null
     * when no message is pending.
     */
    public interface Callback2 {

        void onOnlineCountChanged(int num);

        void onImUserSelected(ImUserInfoBean user);
    }

}
