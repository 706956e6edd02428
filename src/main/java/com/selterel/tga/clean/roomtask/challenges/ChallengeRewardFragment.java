/*
 * Shows a host mission's rewards in one page. Host reward items fill a three-column grid, and an
 * empty view replaces the grid when there are none. The rewards travel as a serializable argument.
 * They are read back in onCreateView, after the views are bound, and used in onActivityCreated.
 * The nested RewardAdapter renders each reward item as its description text and an icon loaded
 * through ImageCacheUtil.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class ChallengeRewardFragment extends Fragment {

    @BindView(R.id.mcRewardRCV)
    RecyclerView mcRewardRCV;
    @BindView(R.id.audienceRewardLayout)
    CardView audienceRewardLayout;
    @BindView(R.id.challengeRewardEmptySwitcher)
    ViewSwitcher challengeRewardEmptySwitcher;
    @BindView(R.id.view_host_reward)
    CardView hostRewardLayout;

    private static final String ARG_REWARDS = "rewards";
    /**
     * Set by newInstance in the arguments, so it outlives a page the fragment manager recreates;
     * when it is null, the empty view is shown and both reward cards are hidden.
     */
    HostMissionEntity.Rewards rewards;
    /**
     * Set in onCreateView and released in onDestroyView, so each recreated view gets a fresh
     * binding while the fragment lives on.
     */
    private Unbinder unbinder;

    public static ChallengeRewardFragment newInstance(HostMissionEntity.Rewards rewards) {
        ChallengeRewardFragment fragment = new ChallengeRewardFragment();
        Bundle args = new Bundle();
        // A null rewards value is accepted and read back as null, which leads to the empty state.
        args.putSerializable(ARG_REWARDS, rewards);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challenge_reward_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Relies on the arguments that newInstance sets; a fragment built with the bare
        // constructor has none, and this line would throw.
        rewards = (HostMissionEntity.Rewards) getArguments().getSerializable(ARG_REWARDS);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        RewardAdapter rewardAdapter = new RewardAdapter(getContext(), R.layout.item_mc_reward_layout, gridLayoutManager);
        // The span count of the grid built above, 3, is handed to the adapter so both work from
        // the same column count.
        rewardAdapter.setSpanCount(gridLayoutManager.getSpanCount());
        mcRewardRCV.setAdapter(rewardAdapter);
        mcRewardRCV.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the grid does not start its own nested scroll inside a
        // scrolling parent.
        mcRewardRCV.setNestedScrollingEnabled(false);
        // Example: rewards whose host list is empty skip the grid fill, flip the switcher to its
        // next child, and also hide the host card below.
        if (rewards != null && rewards.getHost() != null && !rewards.getHost().isEmpty()) {
            rewardAdapter.addAll(rewards.getHost());
        } else {
            challengeRewardEmptySwitcher.showNext();
        }
        // The audience card depends only on the user list. This code never makes it visible, so
        // otherwise it keeps its layout visibility.
        if (rewards == null || rewards.getUser() == null || rewards.getUser().isEmpty()) {
            audienceRewardLayout.setVisibility(View.GONE);
        }
        if (rewards == null || rewards.getHost() == null || rewards.getHost().isEmpty()) {
            hostRewardLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Items arrive through HeaderFooterAdapter's addAll, and the row views are looked up by id on
     * every bind.
     */
    public static class RewardAdapter extends HeaderFooterAdapter<HostMissionEntity.RewardItem> {

        protected RewardAdapter(Context context, int layoutRes, RecyclerView.LayoutManager layoutManager) {
            super(context, layoutRes, layoutManager);
        }

        @Override
        protected void onBindItem(ViewHolder holder, int position, HostMissionEntity.RewardItem rewardItem) {
            holder.setText(R.id.rewardNameTv, rewardItem.getDescription());
            ImageCacheUtil.loadImage((SimpleDraweeView) holder.getView(R.id.rewardIconIv), rewardItem.getIcon());
        }
    }
}
