/*
 * Binds each RewardWithIndexBean to a row that holds a nested RecyclerView of its rewards and a
 * stage label. A recycled row keeps its nested RewardChildAdapter and layout manager, which are
 * created only when missing. Later binds only replace the nested items.
 */
package com.selterel.tga.clean.roomtask.result;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selterel.basedomain.entity.clean.task.RewardWithIndexBean;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.tga.R;

public class ScreencastRewardAdapter extends HeaderFooterAdapter<RewardWithIndexBean> {

    protected ScreencastRewardAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.fragment_room_screencast_reward_result_item, layoutManager);
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, RewardWithIndexBean item) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        RewardChildAdapter adapter = (RewardChildAdapter) recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // A new three-column grid is used when the nested list has no layout manager yet.
        if (layoutManager == null) {
            layoutManager = new GridLayoutManager(context, 3);
        }
        // The adapter and manager are attached only once per row view, so recycling reuses them
        // instead of rebuilding.
        if (adapter == null) {
            adapter = new RewardChildAdapter(context, layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(layoutManager);
        }
        // At most five rewards are shown per stage
        if (item.getRewards() != null) {
            if (item.getRewards().size() > 5) {
                adapter.replaceAll(item.getRewards().subList(0, 5));
            } else {
                adapter.replaceAll(item.getRewards());
            }
        }
        // Wraps the stage number in fixed prefix and suffix text. String.valueOf returns the
        // concatenated string unchanged.
        holder.setText(R.id.tvIndex, String.valueOf("第" + item.getStage() + "关"));

    }
}
