/*
 * Dialog fragment that lists per-stage screencast rewards in a vertical RecyclerView, with each
 * row bound by ScreencastRewardAdapter. initComponent copies rewards from the arguments through
 * QtScreencastRewardResultFragment.inject. initData then builds the adapter and adds all rewards
 * when the list is non-empty. The confirm button removes the fragment and posts
 * RewardResultClosedEvent, and onDestroyView posts that event as well.
 */
package com.selterel.tga.clean.roomtask.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.tga.model.RewardResultClosedEvent;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScreencastRewardResultFragment extends DaggerDialogFragment<FragmentInjectorComponent> {

    @PrineRex
    List<RewardWithIndexBean> rewards;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvSure)
    TextView tvSure;

    /**
     * Set only in initData, and only when rewards is non-empty; otherwise it stays null.
     */
    ScreencastRewardAdapter adapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With null or empty rewards, the dialog stays cancelable and the list gets no adapter.
        if (rewards != null && rewards.size() != 0) {
            setCancelable(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            adapter = new ScreencastRewardAdapter(getContext(), layoutManager);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.addAll(rewards);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Centers the dialog at 90% of the screen width, as in the room reward dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = (int) (DensityUtil.getInstance().getScreenWidth() * 0.9);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_room_screencast_reward_result;
    }

    @OnClick(R.id.tvSure)
    void onClick() {
        // Removal needs a live AppCompatActivity host and an added fragment.
        // commitAllowingStateLoss permits it after the state is saved.
        if (activity != null && !activity.isFinishing() && activity instanceof AppCompatActivity && isAdded()) {
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
        // Posted even when the removal guard fails.
        EventBus.getDefault().post(new RewardResultClosedEvent());
    }

    @Override
    public void initComponent() {
        // Arguments are copied into rewards before the component injects the fragment.
        QtScreencastRewardResultFragment.inject(this);
        buildComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new RewardResultClosedEvent());
    }

}
