/*
 * Shows a list of PK score rows in a RecyclerView, one row per PkScoreBean. Each row has a result
 * icon, the opponent's avatar and name, and a follow button whose look depends on the follow
 * state. Rows arrive only through addScores, which appends them and redraws the whole list. A tap
 * on the follow button goes to the registered OnItemClickListener with the bean and its position.
 * A tap on the avatar goes straight to the room PK listener held by PkPushManager, which opens a
 * user card.
 */
package com.selterel.pkroom.pk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.PkScoreBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.callback.PkPrepareListener;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.LevelIconLoader;

import java.util.ArrayList;
import java.util.List;

public class PkScoreAdapter extends RecyclerView.Adapter {
    private OnItemClickListener itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backing list for every row, kept in insertion order. getScores hands out this same object,
     * and no method of this adapter removes items from it.
     */
    private List<PkScoreBean> scores;

    /**
     * Receives follow-button taps; the adapter itself changes no follow state.
     */
    public interface OnItemClickListener {
        void onItemClick(PkScoreBean score, int position);
    }

    public PkScoreAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        scores = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the RecyclerView's layout
        // params while the RecyclerView still decides when to add it.
        View view = inflater.inflate(R.layout.lzpk_item_pk_score, parent, false);
        return new ScoreViewHolder(view);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ScoreViewHolder scoreViewHolder = (ScoreViewHolder) holder;
        final PkScoreBean score = scores.get(position);
        // A null entry skips all binding, so the recycled row keeps what its previous bind set.
        if (score != null) {
            // Result codes map to icons: 1 to ic_pk_success, 2 to ic_pk_tie and 3 to ic_pk_fail.
            // Any other value sets no icon.
            if (score.getPkResult() == 1) {
                scoreViewHolder.resultImage.setImageResource(R.mipmap.ic_pk_success);
            } else if (score.getPkResult() == 2) {
                scoreViewHolder.resultImage.setImageResource(R.mipmap.ic_pk_tie);
            } else if (score.getPkResult() == 3) {
                scoreViewHolder.resultImage.setImageResource(R.mipmap.ic_pk_fail);
            }
            final BeInvitedFriendEntity userInfo = score.getUserInfo();
            if (userInfo != null) {
                String head = userInfo.getAvatar();
                String name = userInfo.getUsername();
                if (!TextUtils.isEmpty(head)) {
                    LevelIconLoader.getInstance().loadLevelImage(scoreViewHolder.avatarView, head);
                } else {
                    LevelIconLoader.getInstance().loadLevelImage(scoreViewHolder.avatarView, "res:///" + R.mipmap.icon_pk_default);
                }
                scoreViewHolder.nameView.setTextColor(Color.parseColor("#666666"));
                // The name is set only when non-empty, so an empty name leaves the text from the
                // row's previous bind.
                if (!TextUtils.isEmpty(name)) {
                    scoreViewHolder.nameView.setText(name);
                }
            }
            // There are two follow encodings. getMySubscribe is used whenever it is not -1, and
            // only otherwise is isSubscribe consulted. Their codes differ: "已关注" is 1 in the first
            // and 3 in the second, and mutual follow is 2 in the first and 1 in the second.
            if (score.getMySubscribe() != -1) {
                switch (score.getMySubscribe()) {
                    // Code 0 gives the not-followed style: shape_pk_follow background, orange text
                    // and the label "关注".
                    case 0://未关注
                        setItemBackground(scoreViewHolder.followView, R.drawable.shape_pk_follow);
                        scoreViewHolder.followView.setTextColor(Color.parseColor("#ff9517"));
                        scoreViewHolder.followView.setText("关注");
                        break;
                    case 1://已关注
                        setItemBackground(scoreViewHolder.followView, R.drawable.shape_pk_follow2);
                        scoreViewHolder.followView.setTextColor(Color.WHITE);
                        scoreViewHolder.followView.setText("已关注");
                        break;
                    case 2://互相关注
                        setItemBackground(scoreViewHolder.followView, R.drawable.shape_pk_follow1);
                        scoreViewHolder.followView.setTextColor(Color.WHITE);
                        scoreViewHolder.followView.setText("相互关注");
                        break;
                    default:
                        break;
                }
            } else {
                // Fallback codes are 1 for mutual, 2 for not followed and 3 for followed. Any
                // other value leaves the button as it was last bound.
                switch (score.isSubscribe()) {
                    case 1://相互关注
                        setItemBackground(scoreViewHolder.followView, R.drawable.shape_pk_follow1);
                        scoreViewHolder.followView.setTextColor(Color.WHITE);
                        scoreViewHolder.followView.setText("相互关注");
                        break;
                    case 2://未关注
                        setItemBackground(scoreViewHolder.followView, R.drawable.shape_pk_follow);
                        scoreViewHolder.followView.setTextColor(Color.parseColor("#ff9517"));
                        scoreViewHolder.followView.setText("关注");
                        break;
                    case 3://已关注
                        setItemBackground(scoreViewHolder.followView, R.drawable.shape_pk_follow2);
                        scoreViewHolder.followView.setTextColor(Color.WHITE);
                        scoreViewHolder.followView.setText("已关注");
                        break;
                    default:
                        break;
                }
            }
            // A new listener is attached on every bind. It captures the position given at bind
            // time, and that is the position the callback receives.
            scoreViewHolder.followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(score, position);
                    }
                }
            });
            scoreViewHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored whenever ClickGuard.canClick returns false.
                    if (com.selterel.yoyo.commondep.util.ClickGuard.canClick()) {
                        PkPrepareListener prepareListener = PkPushManager.getInstance().getRoomPk();
                        if (prepareListener != null && userInfo != null) {
                            // The uid is turned into a string and then back into an int for
                            // showUserCard. Nothing happens without a room PK listener or
                            // user info.
                            String data = String.valueOf(userInfo.getUid());
                            if (!TextUtils.isEmpty(data)) {
                                prepareListener.showUserCard(Integer.parseInt(data));
                            }
                        }
                    }
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    public void setItemBackground(TextView mTextView, int source) {
        // A missing context or view makes this a no-op instead of a crash.
        if (context == null || mTextView == null) {
            return;
        }
        // setBackgroundDrawable is the deprecated setter that this method's @SuppressWarnings
        // covers.
        mTextView.setBackgroundDrawable(ContextCompat.getDrawable(context, source));
    }

    /**
     * Appends after the existing rows and redraws every row. A null list throws
     * NullPointerException from addAll.
     */
    public void addScores(List<PkScoreBean> scores) {
        this.scores.addAll(scores);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return scores.size();
    }

    /**
     * Looks up the four child views by id once per inflated row, so binding does no lookups.
     */
    public class ScoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView resultImage;
        private SimpleDraweeView avatarView;
        private TextView nameView, followView;

        public ScoreViewHolder(View itemView) {
            super(itemView);
            resultImage = (ImageView) itemView.findViewById(R.id.img_pk_result);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pk_host);
            nameView = (TextView) itemView.findViewById(R.id.tv_host_name);
            followView = (TextView) itemView.findViewById(R.id.tv_follow_host);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it reach the screen only
     * after a notify call on this adapter.
     */
    public List<PkScoreBean> getScores() {
        return scores;
    }
}
