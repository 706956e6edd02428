/*
 * Dialog fragment that shows room task rewards, or a "none" layout when the list is null or empty.
 * initComponent first copies arguments in through QtRoomRewardResultFragment.inject. getLayout
 * then picks the layout from rewards, and initData fills the AwardLayout, button text and title,
 * where birthReward chooses between two string pairs. Without rewards, the dialog removes itself
 * after two seconds or on pause. With rewards, the confirm button removes it. Each time its view
 * is destroyed, it posts RewardResultClosedEvent.
 */
package com.selterel.tga.clean.roomtask.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.clean.roomtask.AwardLayout;
import com.selterel.tga.model.RewardResultClosedEvent;
import com.selterel.utils.span.DensityUtil;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RoomRewardResultFragment extends DaggerDialogFragment<FragmentInjectorComponent> {

    public static final String TAG = RoomRewardResultFragment.class.getSimpleName();

    /**
     * Filled from the fragment arguments by QtRoomRewardResultFragment.inject during
     * initComponent.
     */
    @PrineRex
    List<RewardsBean> rewards;
    @PrineRex
    boolean birthReward;

    /**
     * These views are bound optionally, so each is null when the inflated layout lacks its id.
     * initData checks every one before use.
     */
    @Nullable
    @BindView(R.id.awardLayout)
    AwardLayout layout;

    @Nullable
    @BindView(R.id.tvSure)
    TextView tvSure;

    @Nullable
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Back presses and outside touches do not close the dialog, so the timer, onPause or the
        // confirm button must remove it.
        setCancelable(false);
        // Without rewards the dialog closes itself after two seconds
        if (!hasRewards()) {
            // The delayed value is delivered on the main thread, where the fragment transaction
            // happens. removeFromActivity's isAdded check turns it into a no-op if the fragment
            // was already removed.
            Observable.just(1).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeakSubscriber<Integer>() {
                        @Override
                        public void handleNext(Integer o) {
                            super.handleNext(o);
                            removeFromActivity();
                        }
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme, with no title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centers the dialog at 90% of the screen width. For example, a 1080 px screen gives 972
        // px.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = (int) (DensityUtil.getInstance().getScreenWidth() * 0.9);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A no-reward dialog is removed as soon as the screen pauses, instead of waiting for the
        // timer.
        if (!hasRewards()) {
            removeFromActivity();
        }
    }

    @Override
    protected int getLayout() {
        // Uses the same test as hasRewards, so the layout choice matches what initData and
        // initView expect.
        return rewards != null && rewards.size() != 0 ? R.layout.fragment_room_reward_result : R.layout.fragment_room_reward_result_none;
    }

    void dismissDialog() {
        removeFromActivity();
    }

    private void removeFromActivity() {
        // Removes only while the host is a live FragmentActivity and the fragment is added.
        // commitAllowingStateLoss lets the removal go through even after state has been saved.
        if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity && isAdded()) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Nothing is bound for the "none" layout, which shows as inflated.
        if (hasRewards()) {
            if (layout != null) {
                layout.showRewards(rewards);
            }
            if (tvSure != null) {
                // birthReward selects dialog_btn_confirm; otherwise the text is
                // confirm_dlg_btn_txt.
                tvSure.setText(this.birthReward ? getResources().getString(R.string.dialog_btn_confirm) : getResources().getString(R.string.confirm_dlg_btn_txt));
                tvSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissDialog();
                    }
                });
            }
            if (tvTitle != null) {
                tvTitle.setText(this.birthReward ? getResources().getString(R.string.title_birth_reward) : getResources().getString(R.string.title_box_reward));
            }
        }
    }

    public boolean hasRewards() {
        return rewards != null && rewards.size() != 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view teardown, whichever path removed the dialog.
        EventBus.getDefault().post(new RewardResultClosedEvent());
    }

    @Override
    public void initComponent() {
        // Arguments are copied into the fields first, then the component injects the fragment.
        QtRoomRewardResultFragment.inject(this);
        buildComponent().inject(this);
    }
}
