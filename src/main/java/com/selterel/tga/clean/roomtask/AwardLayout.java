/*
 * Turns a list of rewards into item views and spreads them over two rows. Each item view shows an
 * icon, "x" plus the count, and a description. showRewards trims the list to at most five and
 * picks how many views go in the upper row. createRewardViews inflates one item per non-null
 * reward, and addToRows appends them in order to ll_up, then ll_down. The three row containers are
 * assigned by AwardLayout_ViewBinding from the layout returned by getLayout.
 */
package com.selterel.tga.clean.roomtask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.coreviews.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AwardLayout extends BaseFrameLayout {

    /**
     * Upper row; receives the first topCount item views.
     */
    @BindView(R.id.ll_up)
    LinearLayout ll_up;
    /**
     * Lower row; receives every item view past topCount.
     */
    @BindView(R.id.ll_down)
    LinearLayout ll_down;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Created on the first createRewardViews call and reused afterwards.
     */
    private LayoutInflater inflater;

    public AwardLayout(Context context) {
        super(context);
    }

    public AwardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_user_task_award;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void showRewards(List<RewardsBean> rewards) {
        // Null or empty input adds nothing.
        if (rewards == null || rewards.size() <= 0) {
            return;
        }
        if (rewards.size() > 5) {
            // Copies the first five into a new list, so the caller's list keeps all its entries.
            rewards = new ArrayList<>(rewards.subList(0, 5));//截取
        }

        // Chooses the size of the upper row: one to three rewards all go up, four split 2 and 2,
        // and five split 3 and 2.
        switch (rewards.size()) {
            case 1:
            case 2:
            case 3:
                addToRows(createRewardViews(rewards), 3);
                break;
            case 4:
                addToRows(createRewardViews(rewards), 2);
                break;
            case 5:
                addToRows(createRewardViews(rewards), 3);
                break;
        }
    }

    private void addToRows(List<ViewGroup> views, int topCount) {
        if (views == null || views.size() <= 0) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            // i counts created views, not rewards, so skipped null rewards move the split: five
            // rewards with one null give four views, placed 3 up and 1 down.
            if (i < topCount) {
                ll_up.addView(views.get(i));
            } else {
                ll_down.addView(views.get(i));
            }
        }
    }

    private List<ViewGroup> createRewardViews(List<RewardsBean> rewards) {
        List<ViewGroup> rewardsViews = new ArrayList<>();
        if (rewards.size() > 0) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            for (int i = 0; i < rewards.size(); i++) {
                RewardsBean model = rewards.get(i);
                if (model == null) {
                    continue;
                }
                // Inflating against llRoot without attaching gives the item
                // LinearLayout.LayoutParams, which the cast below relies on; the caller adds the
                // view to a row later.
                LinearLayout awardContainer = (LinearLayout) inflater.inflate(R.layout.layout_item_task_room_award, llRoot, false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) awardContainer.getLayoutParams();
                // Ten dp of spacing to the right of each item, converted to pixels for the current
                // screen density.
                params.rightMargin = DensityUtil.dip2px(context, 10.0F);

                TextView tvAward = (TextView) awardContainer.findViewById(R.id.tv_award_num);
                TextView tvAwardDesc = (TextView) awardContainer.findViewById(R.id.tv_award_desc);
                SimpleDraweeView ivAward = (SimpleDraweeView) awardContainer.findViewById(R.id.sdvHead);
                tvAwardDesc.setText(String.valueOf(model.getDescription()));
                // A count of 3 shows as "x3".
                tvAward.setText(String.valueOf("x" + model.getCount()));
                ImageCacheUtil.loadImage(ivAward, model.getIcon());
                rewardsViews.add(awardContainer);
            }
        }
        // Empty when every reward was null; addToRows then adds nothing.
        return rewardsViews;

    }
}
