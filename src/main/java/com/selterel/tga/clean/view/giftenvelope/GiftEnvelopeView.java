/*
 * Shows a queue of gift envelopes in a room as a floating badge with a countdown. Event-bus
 * subscribers fill the envelopes list, either replacing it from a full list or appending one new
 * envelope. The head of the list is the one displayed, with tvNum showing the queue length and
 * antiClock counting down until it may be opened. Clicking an openable envelope removes the head,
 * opens the draw-result dialog for it and then moves on to the next one. envelopeShowing and
 * openable are shared flags that decide whether the container may be shown, hidden or clicked, and
 * callback hears about visibility changes.
 */
package com.selterel.tga.clean.view.giftenvelope;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.EnvelopeBean;
import com.selterel.sputils.util.NumberExtractor;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.event.EnvelopeEvent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultDialog;
import com.selterel.tga.clean.view.giftenvelope.drawresult.QtDrawResultDialog;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.AntiClockWise;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class GiftEnvelopeView extends DaggerRelativeLayout<ViewInjectorComponent, MvpView, GiftEnvelopePresenter> implements GiftEnvelopeContract {

    @Nullable
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    @Nullable
    @BindView(R.id.tv_num)
    TextView tvNum;
    @Nullable
    @BindView(R.id.anti_clock)
    AntiClockWise antiClock;
    /**
     * Pending envelopes in arrival order; index 0 is the one on screen. release sets it to null,
     * and onGetNewEnvelope, onClick and refreshEnvelope check for that.
     */
    private ArrayList<EnvelopeEvent> envelopes = new ArrayList<>();
    @Inject
    GiftEnvelopePresenter presenter;
    /**
     * Used only to send a logged-out user to the login screen.
     */
    @Inject
    Navigator statsTracker;
    private int redEnvelopeId;
    private String roomId;
    /**
     * True while an envelope is being presented; showContainer shows and hideContainer hides only
     * when this flag allows it.
     */
    private boolean envelopeShowing = false;
    private Context context;
    /**
     * Becomes true once the head envelope's open time has passed, either at once in showEnvelope
     * or when the countdown completes; clicks before that only show a toast.
     */
    private boolean openable = false;
    private Callback2 callback;

    /**
     * Lets the host react when the envelope badge appears for a new envelope or is hidden.
     */
    public interface Callback2 {
        void onVisibilityChanged(boolean show);
    }

    public GiftEnvelopeView(Context context) {
        this(context, null);
    }

    public GiftEnvelopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftEnvelopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_gift_envelope;
    }

    @Override
    public GiftEnvelopePresenter init() {
        return getPresenter();
    }

    public GiftEnvelopePresenter getPresenter() {
        return presenter;
    }

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent parent) {
        ViewInjectorComponent component = parent.getViewInjector();
        component.inject(this);
        return component;
    }

    /**
     * antiClock is dereferenced without a null check here, so it has to be bound before the
     * constructor reaches this call. When the countdown ends, the envelope becomes clickable and
     * the timer is hidden.
     */
    private void initView(Context context) {
        this.context = context;
        antiClock.setOnTimeCompleteListener(new AntiClockWise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                openable = true;
                if (null != antiClock) {
                    antiClock.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setRoomInfo(String roomId) {
        this.roomId = roomId;
    }

    @OnClick(R.id.rl_container)
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any other check.
        if (Utils.isFastClick()) {
            return;
        }
        // Logged-out users are sent to login and nothing is taken from the queue.
        if (!UserSession.isLoggedIn()) {
            statsTracker.gotoLogin(context, true);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_container:
                if (!openable) {
                    ToastUtil.showToast(context, context.getResources().getString(R.string.envelope_can_not_draw), 1);
                    break;
                }
                // The head is removed only when the dialog can be shown from a FragmentActivity;
                // otherwise refreshEnvelope below displays the same head again.
                if (null != envelopes && envelopes.size() > 0
                        && context instanceof FragmentActivity) {
                    EnvelopeEvent event = envelopes.remove(0);
                    QtDrawResultDialog.getInstance().withEnvelope(event)
                            .withRoomId(roomId)
                            .build()
                            .show(((FragmentActivity) context).getSupportFragmentManager(), DrawResultDialog.TAG);
                }
                // Clearing the flag lets refreshEnvelope hide the container when the queue is now
                // empty; for example, clicking the only queued envelope leaves size 0 and the
                // badge disappears.
                envelopeShowing = false;
                refreshEnvelope();
                break;

        }
    }


    /**
     * Replaces the whole queue with the type-5 entries of a full envelope list and displays the
     * first one. A null or empty list is ignored and the current queue is kept. Each event's
     * createTime is the moment it is received, not a value from the bean.
     */
    @Subscribe
    public void onGetEnvelopeList(List<EnvelopeBean> list) {
        if (null == list || list.size() == 0) {
            return;
        }
        List<EnvelopeEvent> sysEnvelopes = new ArrayList<>(); //过滤QT用户红包
        for (EnvelopeBean bean : list) {
            if (bean != null && bean.getType() == 5) {
                EnvelopeEvent event = new EnvelopeEvent();
                event.setRedEnvelopeId(bean.getRedEnvelopeId());
                event.setCreateTime(System.currentTimeMillis());
                event.setLevel(bean.getLevel());
                // The open time is parsed from the bean's open field through NumberExtractor and
                // later compared with System.currentTimeMillis, so it is treated as milliseconds
                // on that clock.
                event.setOpenTime(Long.valueOf(NumberExtractor.extractNumber(bean.getOpen())));
                event.setStatus(bean.getStatus());
                event.setType(bean.getType());
                sysEnvelopes.add(event);
            }
        }
        // Clearing before adding drops envelopes that arrived earlier through onGetNewEnvelope; if
        // no type-5 entries are found, the queue is left empty without hiding the container.
        envelopes.clear();
        envelopes.addAll(sysEnvelopes);
        if (!sysEnvelopes.isEmpty()) {
            showEnvelope(sysEnvelopes.get(0), true);
        }
    }

    /**
     * Appends one type-5 envelope to the queue. If the queue was empty, the envelope is displayed
     * first and only then added, so showEnvelope sees size 0 and hides the counter. Otherwise the
     * displayed head stays and only the counter changes: two queued plus this one shows 3, and 100
     * shows 99+.
     */
    @Subscribe
    public void onGetNewEnvelope(EnvelopeEvent envelope) {
        if (null == envelope || null == envelopes || envelope.getType() != 5) {//过滤QT用户红包
            return;
        }
        // The host is told the widget is visible for every accepted envelope, even when one is
        // already showing.
        if (null != callback) callback.onVisibilityChanged(true);
        if (envelopes.size() == 0) {
            showEnvelope(envelope, true);
            envelopes.add(envelope);
        } else {
            envelopes.add(envelope);
            tvNum.setVisibility(VISIBLE);
            int size = envelopes.size();
            tvNum.setText(size > 99 ? "99+" : String.valueOf(size));
        }
    }

    /**
     * Shows the new head of the queue, or clears envelopeShowing and hides the container when
     * nothing is left; removeFirst has no effect then because the list is already empty.
     */
    private void refreshEnvelope() {
        if (null == envelopes || (null != envelopes && envelopes.size() == 0)) {
            envelopeShowing = false;
            hideContainer(false, true);
        } else if (envelopes.size() == 0) {
            envelopeShowing = false;
            hideContainer(false, true);
        } else {
            EnvelopeEvent event = envelopes.get(0);
            if (null != event) {
                showEnvelope(event, true);
            }
        }
    }

    /**
     * Makes the view visible, marks the given envelope as showing, sets the counter from the
     * current queue size and starts the countdown if the open time lies in the future.
     */
    private void showEnvelope(EnvelopeEvent envelope, boolean anim) {
        LogUtil.log("showEnvelope ------ openTime : " + envelope.getOpenTime() + " , currentTime : " + System.currentTimeMillis());
        setVisibility(VISIBLE);
        if (null == envelope) {
            envelopeShowing = false;
            if (envelopes != null && envelopes.size() > 0) {
                showEnvelope(envelopes.get(0), true);
            } else {
                hideContainer(false, false);
            }
        } else {
            envelopeShowing = true;
            redEnvelopeId = envelope.getRedEnvelopeId();

            int size = envelopes.size();
            tvNum.setText(size > 99 ? "99+" : String.valueOf(size));
            // A single envelope needs no counter, so the counter is shown only for two or more.
            tvNum.setVisibility(size == 0 || size == 1 ? GONE : VISIBLE);
            if (anim) {
                showContainer(true);
            }
            // Remaining time is turned into whole seconds by integer division; for example, 12,500
            // ms left starts the clock at 12. An open time at or before now makes the envelope
            // clickable at once.
            if (envelope.getOpenTime() - System.currentTimeMillis() > 0) {
                openable = false;
                antiClock.setVisibility(View.VISIBLE);
                antiClock.start((envelope.getOpenTime() - System.currentTimeMillis()) / 1000);
            } else {
                openable = true;
                antiClock.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Fades the container in over 500 ms when it is hidden and an envelope is showing. In every
     * other case it calls hideContainer(true, false), which hides only when no envelope is
     * showing, so a visible container with a showing envelope stays as it is.
     */
    public void showContainer(boolean anim) {
        if (rlContainer != null
                && rlContainer.getVisibility() != View.VISIBLE
                && envelopeShowing) {
            if (anim) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(rlContainer, "alpha", 0, 1);
                animator.setDuration(500);
                animator.start();
            }
            rlContainer.setVisibility(View.VISIBLE);
        } else {
            hideContainer(true, false);
        }
    }

    /**
     * Optionally drops the queue head, then hides the container only when no envelope is marked as
     * showing, telling the callback first. The head is removed even when the container is not
     * hidden.
     */
    public void hideContainer(boolean anim, boolean removeFirst) {
        if (removeFirst) {//获取下一条
            if (envelopes != null && envelopes.size() > 0) {
                envelopes.remove(0);
            }
        }
        if (rlContainer != null && !envelopeShowing) {
            if (null != callback) callback.onVisibilityChanged(false);
            if (anim) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(rlContainer, "alpha", 1, 0);
                animator.setDuration(500);
                animator.start();
            }
            rlContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the base release, drops the queue so the null checks on envelopes in the other
     * methods take effect.
     */
    @Override
    public void release() {
        super.release();
        if (null != envelopes) {
            envelopes = null;
        }

    }

    /**
     * The callback is held until it is replaced; passing null stops visibility notifications.
     */
    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }
}
