/*
 * Lists a host mission's tasks in one page. Each row shows an icon, a title, a description, and
 * either an achieve/require count or a completed label. newInstance copies the task list into the
 * arguments, onCreateView reads it back, and onActivityCreated hands it to ChallengeListAdapter;
 * an empty or missing list flips a switcher to its empty view instead. ChallengeListAdapter keeps
 * its own item list and turns each row into a ChallengeViewHolder, which binds its views through
 * ButterKnife on construction.
 */
package com.selterel.tga.clean.roomtask.challenges;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.view.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ChallengeSubFragment extends Fragment {
    @BindView(R.id.challengeRCV)
    RecyclerView challengeRCV;
    @BindView(R.id.challengeListEmptySwitcher)
    ViewSwitcher challengeListEmptySwitcher;
    private static final String ARG_TASKS = "tasks";
    /**
     * Filled from the arguments in onCreateView, so it is ready when onActivityCreated runs.
     */
    List<HostMissionEntity.Tasks> tasks;
    /**
     * Set in onCreateView; onDestroyView unbinds it so the fragment drops its view references
     * while it outlives its view.
     */
    private Unbinder unbinder;

    public static ChallengeSubFragment newInstance(List<HostMissionEntity.Tasks> tasks) {
        ChallengeSubFragment fragment = new ChallengeSubFragment();
        Bundle args = new Bundle();
        // The copy keeps later changes to the caller's list out of this fragment. A null list
        // throws here. In the arguments, the tasks outlive a page the fragment manager recreates.
        args.putSerializable(ARG_TASKS, new ArrayList<>(tasks));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.challenge_list_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Unchecked cast: the stored value is the ArrayList that newInstance put there, or a
        // deserialized copy after the process is recreated.
        tasks = (List<HostMissionEntity.Tasks>) getArguments().getSerializable(ARG_TASKS);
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        final ChallengeListAdapter adapter = new ChallengeListAdapter();
        challengeRCV.setAdapter(adapter);
        challengeRCV.setLayoutManager(linearLayoutManager);
        challengeRCV.setNestedScrollingEnabled(false);
        DividerDecoration dividerDecoration = new DividerDecoration("#f3f4f6", 10f, 10f, 0, 0);
        dividerDecoration.setCustomDraw(false);
        challengeRCV.addItemDecoration(dividerDecoration);
        // Example: three tasks go to the adapter as three rows, while an empty list leaves the
        // adapter at zero items and shows the switcher's next child.
        if (tasks != null && !tasks.isEmpty()) {
            adapter.setItems(tasks);
        } else {
            challengeListEmptySwitcher.showNext();
        }
    }

    /**
     * A raw adapter, so onBindViewHolder must cast. It only ever gets holders from
     * createChallengeHolder, which is why that cast holds.
     */
    public static class ChallengeListAdapter extends RecyclerView.Adapter {
        List<HostMissionEntity.Tasks> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ChallengeViewHolder viewHolder = createChallengeHolder(parent, viewType);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindViewHolder((ChallengeViewHolder) viewHolder, position);
        }

        /**
         * Copies into its own list, so later changes to the passed list do not reach the adapter;
         * a null argument throws at addAll.
         */
        public void setItems(List<HostMissionEntity.Tasks> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public ChallengeViewHolder createChallengeHolder(ViewGroup parent, int viewType) {
            // With no parent, the row's root takes its layout params from the RecyclerView's
            // layout manager, not from its XML root.
            View itemView = View.inflate(parent.getContext(), R.layout.item_challenge_layout, null);
            ChallengeViewHolder holder = new ChallengeViewHolder(itemView);
            return holder;
        }

        public void bindViewHolder(ChallengeViewHolder holder, int position) {
            HostMissionEntity.Tasks item = getItem(position);
            ImageCacheUtil.loadImage(holder.challengeItemIcon, item.getIcon());

            holder.challengeMissionNameTv.setText(item.getTitle());
            holder.challengeMissionRewardTv.setText(item.getDescription());
            // Only equality selects the completed state. Example: achieve 5 and require 5 show the
            // already_complete text on a disabled view, while achieve 3 and require 5 show "3/5"
            // enabled.
            if (item.getAchieve() == item.getRequire()) {
                // Enabled is set in both branches because holders are recycled, so a disabled
                // completed row must not carry over into a reused one.
                holder.challengeProgressTv.setEnabled(false);
                holder.challengeProgressTv.setText(holder.challengeProgressTv.getContext().getString(R.string.already_complete));
            } else {
                holder.challengeProgressTv.setEnabled(true);
                holder.challengeProgressTv.setText(item.getAchieve() + "/" + item.getRequire());
            }
        }

        /**
         * Throws for positions outside 0 to size minus 1; RecyclerView only asks for positions
         * below getItemCount.
         */
        private HostMissionEntity.Tasks getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * ButterKnife.bind in the constructor fills its views before the adapter binds any data to
     * them.
     */
    public static class ChallengeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.challengeItemIcon)
        SimpleDraweeView challengeItemIcon;
        @BindView(R.id.challengeMissionNameTv)
        TextView challengeMissionNameTv;
        @BindView(R.id.challengeMissionRewardTv)
        TextView challengeMissionRewardTv;
        @BindView(R.id.challengeProgressTv)
        TextView challengeProgressTv;

        public ChallengeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
