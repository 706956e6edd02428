/*
 * A live-room header layout that shows a ranking strip, a close button and an elapsed-time
 * chronometer. createComponent injects presenter, which init then returns. bindRoomInfo passes the
 * room to the presenter, starts the ranking load and restarts the chronometer, and the presenter
 * answers through showRank. Index events shift the presenter's count offset, and ranking clicks
 * open a contribution dialog. getLastTime and getLastTimeInt read the chronometer's text, and
 * release stops and resets it.
 */
package com.selterel.tga.clean.push.streamcontrol.view;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment;
import com.selterel.tga.clean.contributelist.contributedialog.QtContributeDialogFragment;
import com.selterel.tga.clean.contributelist.daytopthree.RankView;
import com.selterel.tga.clean.event.IndexEvent;
import com.selterel.tga.clean.event.StateEvent;
import com.selterel.tga.utils.UiTools;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.SuperTipsDialog;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description：直播间header，包含关闭页面和排行
 */

public class StreamHeaderView extends DaggerRelativeLayout<ViewInjectorComponent, StreamHeaderMvpView, StreamHeaderPresenter>
        implements StreamHeaderMvpView {

    // 计数器
    @BindView(R.id.chronometer)
    Chronometer mChronometer;

    public StreamHeaderView(Context context) {
        this(context, null);
    }

    public StreamHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StreamHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Filled by field injection in createComponent; stays null until that has run.
     */
    @Inject StreamHeaderPresenter presenter;

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent injectComponent) {
        // Injection has to happen here, before init is used, because presenter is only
        // assigned by inject(this).
        ViewInjectorComponent component = injectComponent.getViewInjector();
        component.inject(this);
        return component;
    }

    @Override
    public StreamHeaderPresenter init() {
        return presenter;
    }


    @Nullable
    @BindView(R.id.img_close)
    ImageView ivClose;
    @Nullable
    @BindView(R.id.rank_listview)
    RankView rankView;

    @Override
    protected void initData() {
        super.initData();
        // Widens the close button's touch area by 5 on each side. The binding finds img_close as a
        // required view, so ivClose is set here.
        UiTools.expandTouchArea(ivClose, 5, 5, 5, 5);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rankView.setOnRankViewClickListener(new RankView.RankViewClickListener() {
            @Override
            public void onClick() {
                // Clicks before bindRoomInfo do nothing, because the dialog needs the room id.
                if (roomInfo == null) {
                    return;
                }
                // Returns early whenever Utils.isFastClick reports true, so repeated taps open no
                // extra dialogs.
                if (Utils.isFastClick()) {
                    return;
                }
                // Each click builds a new dialog and replaces the previous reference. It is shown
                // only if bindRoomInfo supplied a fragment manager.
                contributeDialog = QtContributeDialogFragment.getInstance().withRoomId(roomInfo.getRoomId()).build();
                if (!contributeDialog.isAdded() && fragmentManager != null) {
                    contributeDialog.show(fragmentManager, "StreamHeaderView");
                }
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.view_stream_header;
    }


    private LivingRoomInfo roomInfo;
    private StateEvent subscribeEvent;
    private FragmentManager fragmentManager;
    private ContributeDialogFragment contributeDialog;

    /**
     * Null room info is ignored and any earlier binding stays in place. setRoomInfo must come
     * before loadRankList so the requests carry this room's id. Each call restarts the chronometer
     * from zero.
     */
    public void bindRoomInfo(LivingRoomInfo livingRoomInfo, FragmentManager fm) {
        if (livingRoomInfo == null) {
            return;
        }
        Logger2.error("stream header info ----- " + livingRoomInfo);
        this.roomInfo = livingRoomInfo;
        this.fragmentManager = fm;
        presenter.setRoomInfo(roomInfo);
        presenter.loadRankList();
        subscribeEvent = new StateEvent(String.valueOf(roomInfo.getRoomId()),
                roomInfo.getSubscribeCount(), false);
        startTimer();
    }


    @OnClick(R.id.img_close)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // With no callback set, tapping close does nothing.
                if (callback != null)
                    callback.onCloseClick();
                break;
        }
    }

    @Override
    public void showRank(boolean offcial, ArrayList<RankItem> data) {
        if (rankView == null) return;
        // A non-official result hides the strip and drops the data; an official one shows the
        // strip and fills it.
        if (!offcial) {
            rankView.setVisibility(GONE);
        } else {
            rankView.setVisibility(VISIBLE);
            rankView.setData(data);
        }
    }

    @Subscribe
    public void onUserStatusChange(IndexEvent indexEvent) {
        // Events that arrive before injection are dropped. Index 0 adds one to the offset and any
        // other index subtracts one.
        if (indexEvent == null || presenter == null) {
            return;
        }
        presenter.adjustOffset(indexEvent.getIndex() == 0 ? true : false);
    }

    public void startTimer() {
        if (mChronometer != null) {
            // Setting the base to now makes the display count from zero after each bind.
            mChronometer.setBase(SystemClock.elapsedRealtime());
            mChronometer.start();
        }
    }

    public void stopTimerAndReset(){
        stopAndResetTimer(true);
    }

    public void stopAndResetTimer(boolean isSpecialTimerRunning) {
        if (mChronometer != null) {
            mChronometer.stop();
            // Stops ticking and moves the base to now, so the shown time no longer reflects the
            // elapsed run.
            mChronometer.setBase(SystemClock.elapsedRealtime());
        }
    }


    /**
     * 获取直播时长
     */
    public String getLastTime() {
        // Reads the chronometer text as H:MM:SS when it has three colon-separated parts and as
        // MM:SS otherwise, then rebuilds a zero-padded string. For example, "05:07" gives
        // "00:05:07" and "1:02:03" stays "1:02:03". If parsing fails partway, the parts read
        // before the failure are kept and the rest stay 0.
        String lastTime = null;
        int hour = 0;
        int min = 0;
        int second = 0;
        if (mChronometer != null) {
            String currentTime = mChronometer.getText().toString();
            String[] items = currentTime.split(":");
            try {
                if (items.length == 3) {
                    hour = Integer.parseInt(items[0]);
                    min = Integer.parseInt(items[1]);
                    second = Integer.parseInt(items[2]);
                } else {
                    min = Integer.parseInt(items[0]);
                    second = Integer.parseInt(items[1]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Minutes and seconds get a leading zero below 10, and the hour is padded only when it is
        // zero. "0:45" yields "00:00:45".
        if (hour == 0 && min == 0) {
            lastTime = "00:00:" + (second < 10 ? ("0" + second) : second);
        } else if (hour == 0 && min != 0) {
            lastTime = "00:" + (min < 10 ? ("0" + min) : min) + ":" + (second < 10 ? ("0" + second) : second);
        } else {
            lastTime = hour + ":" + (min < 10 ? ("0" + min) : min) + ":" + (second < 10 ? ("0" + second) : second);
        }
        Logger2.error("get last time ------- : " + lastTime);
        return lastTime;
    }


    /**
     * 获取直播时长(s)
     */
    public int getLastTimeInt() {
        // Uses the same parsing but converts to seconds, so "1:02:03" gives 3600 + 120 + 3 = 3723.
        // result is assigned only after every part parses, so any failure returns 0.
        int result = 0;
        if (mChronometer != null) {
            String currentTime = mChronometer.getText().toString();
            try {
                String[] items = currentTime.split(":");
                int hour = 0;
                int min = 0;
                int second = 0;
                if (items.length == 3) {
                    hour = Integer.parseInt(items[0]);
                    min = Integer.parseInt(items[1]);
                    second = Integer.parseInt(items[2]);
                } else {
                    min = Integer.parseInt(items[0]);
                    second = Integer.parseInt(items[1]);
                }
                result = hour * 60 * 60 + min * 60 + second;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public interface Callback2 {
        void onCloseClick();
    }

    private Callback2 callback;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void release() {
        super.release();
        // The chronometer is stopped and reset after the base release runs.
        stopTimerAndReset();
    }


    private SuperTipsDialog tipsDialog;

    /**
     * One dialog is reused. While it is showing, new tips are only appended. Otherwise the dialog
     * is created on first use, given the tip and shown.
     */
    public void showTips(PollMsgBean pollMsgBean) {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.addTip(pollMsgBean);
        } else {
            if (tipsDialog == null) {
                tipsDialog = new SuperTipsDialog(getContext());
            }
            tipsDialog.addTip(pollMsgBean);
            tipsDialog.show();
        }
    }

}
