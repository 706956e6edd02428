/*
 * Binds the rows of a host's list of incoming interaction invites: each row shows the inviter's
 * avatar, name, label and medal, and its buttons depend on the invite's handle type and
 * interactive type. Button and avatar clicks go to an ItemActionListener with the row's item and
 * position. Results come back through updateHandleType, which changes or removes the item and
 * rebinds the list. The invite id stored under "cur_invited_id", read once at construction, marks
 * which invite to show as connected.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.interact.InviteSpanBuilder;
import com.selterel.tga.utils.Utils;
import com.selterel.tga.view.span.SpanTextBuilder;

public class AcceptInteractListAdapter extends HeaderFooterAdapter<UserInviteBean> {
    private ItemActionListener itemActionListener;
    private InviteSpanBuilder labelProvider;
    /**
     * Read only in the constructor, so a later write to the key is seen only by a new adapter; 0
     * when nothing is stored.
     */
    private int curInvitedId = 0;
    /**
     * True from an updateHandleType call with type 1 until the next call; while set, the stored
     * current invite is not forced to type 3.
     */
    private boolean accepting;

    protected AcceptInteractListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_interact_list, layoutManager);
        curInvitedId = PreferenceStore.getInt(context, "cur_invited_id", 0);
    }

    @Override
    protected void onBindItem(final ViewHolder holder, final int position, final UserInviteBean inviteBean) {
        // The click listeners below read the position from this tag at click time rather than
        // keeping the bound position.
        holder.getItemView().setTag(position);
        if (inviteBean == null) {
            return;
        }

        boolean isStealth = false;
        UserBean user = inviteBean.getUserInfo();
        if (user != null) {
            SimpleImageView avatarView = holder.getView(R.id.siv_avatar);
            // A stealth user shows a default avatar and a nickname, and gets no label or medal.
            isStealth = inviteBean.getUserInfo() != null && inviteBean.getUserInfo().getStealthy() != null && inviteBean.getUserInfo().getStealthy().isHide();
            String avater = user.getAvatar();
            String username = user.getUsername();
            if (isStealth) {
                avater = Uri.parse("res://" + context.getPackageName() + "/" + R.drawable.default_user).toString();
                String name = user.getStealthy().getNickname();
                // Nicknames of five or more characters drop their first four and last character:
                // "abcdefgh" becomes substring(4, 7) = "efg", shown as "efg(realName)"; shorter
                // ones are kept whole.
                if (name != null && name.length() >= 5) {
                    name = name.substring(4, name.length() - 1);
                }
                username = name + "(" + user.getUsername() + ")";
            }

            ImageCacheUtil.display(avatarView, avater, -1, true);

            if (!TextUtils.isEmpty(username)) {
                holder.getTextView(R.id.tv_username).setText(username);
            }

            // 标签显示
            if (labelProvider != null && !isStealth) {
                // The label is made visible only when the span text is non-empty; with no provider
                // or a stealth user it is hidden.
                SpanTextBuilder spanTextBuilder = labelProvider.buildSpan(inviteBean);
                if (spanTextBuilder != null && !TextUtils.isEmpty(spanTextBuilder.getText())) {
                    holder.getTextView(R.id.tv_user_label).setText(spanTextBuilder.getText());
                    holder.getTextView(R.id.tv_user_label).setVisibility(View.VISIBLE);
                }
            } else {
                holder.getTextView(R.id.tv_user_label).setVisibility(View.GONE);
            }
        }

        // Hidden first so a recycled row drops an earlier medal; it shows again only for a
        // non-stealth user whose medal has a non-empty name and a level above 0.
        holder.getView(R.id.tv_medal).setVisibility(View.GONE);
        if (inviteBean.getMedal() != null) {
            if (!isStealth) {
                MedalBean medalBean = inviteBean.getMedal();
                if (!TextUtils.isEmpty(medalBean.getName()) && medalBean.getLevel() > 0) {
                    MedalView medalView = holder.getView(R.id.tv_medal);
                    medalView.setMedalText(medalBean.getName());
                    medalView.setMedalResource(medalBean.getLevel());
                    medalView.setVisibility(View.VISIBLE);
                }
            }
        }

        // the stored current invite is shown as connected unless an accept is in progress
        if (inviteBean.getInviteId() == curInvitedId && !accepting) {
            // This changes the item itself, not only the view, so the row stays type 3 on later
            // binds.
            inviteBean.setHostHandleType(3);
        }

        // Each click listener acts only if a listener is set, items is non-null and
        // Utils.isFastClick() returns false.
        holder.getView(R.id.tv_interact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null && items != null && !Utils.isFastClick())
                    itemActionListener.onInteractClick(items.get((Integer) holder.getItemView().getTag()), (int) holder.getItemView().getTag());
            }
        });

        holder.getView(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null && items != null && !Utils.isFastClick())
                    itemActionListener.onAcceptClick(items.get((Integer) holder.getItemView().getTag()), (int) holder.getItemView().getTag());
            }
        });

        holder.getView(R.id.tv_reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null && items != null && !Utils.isFastClick())
                    itemActionListener.onRejectClick(items.get((Integer) holder.getItemView().getTag()), (int) holder.getItemView().getTag());
            }
        });

        holder.getView(R.id.tv_disconnect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null && items != null && !Utils.isFastClick())
                    itemActionListener.onDisconnectClick(items.get((Integer) holder.getItemView().getTag()), (int) holder.getItemView().getTag());
            }
        });

        holder.getView(R.id.siv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemActionListener != null && items != null && !Utils.isFastClick())
                    itemActionListener.onAvatarClick(items.get((Integer) holder.getItemView().getTag()), (int) holder.getItemView().getTag());
            }
        });

        // 两个按钮只有在待处理状态显示
        holder.getView(R.id.ll_choose).setVisibility(inviteBean.getHostHandleType() == 0 ? View.VISIBLE : View.GONE);

        // Interactive type 1 shows only tv_normal_interact, once accepted (type 1); type 2 shows
        // the advanced area with its interact button once accepted and disconnect once connected
        // (type 3); other types leave these views as they were.
        if (inviteBean.getHostInteractiveType() == 1) {
            holder.getView(R.id.rl_advance_interact).setVisibility(View.GONE);
            holder.getView(R.id.tv_normal_interact).setVisibility(inviteBean.getHostHandleType() == 1 ? View.VISIBLE : View.GONE);
        } else if (inviteBean.getHostInteractiveType() == 2) {
            holder.getView(R.id.rl_advance_interact).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_interact).setVisibility(inviteBean.getHostHandleType() == 1 ? View.VISIBLE : View.GONE);
            // An accepted but offline inviter gets a gray, non-clickable button and the offline
            // mark; other cases restore the blue clickable button for recycled rows.
            if (inviteBean.getHostHandleType() == 1 && !inviteBean.isOnline()) {
                holder.getView(R.id.tv_interact).setClickable(false);
                holder.getView(R.id.tv_interact).setBackgroundResource(R.drawable.bg_btn_gray_fill);
                holder.getView(R.id.tv_offline).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_interact).setClickable(true);
                holder.getView(R.id.tv_interact).setBackgroundResource(R.drawable.bg_btn_blue_fill);
                holder.getView(R.id.tv_offline).setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_disconnect).setVisibility(inviteBean.getHostHandleType() == 3 ? View.VISIBLE : View.GONE);
        }
    }

    //updata the handleType of the inviteBean
    public void updateHandleType(int type, int position) {
        // Cleared on every call, so it stays true only after the latest call reported type 1.
        accepting = false;
        if (this.items != null && this.items.get(position) != null) {
            // Removal shifts later rows up, e.g. removing position 2 of 5 moves the old row 3 to
            // position 2; the full refresh rebinds every row so the position tags match again.
            if (type == 2) {
                items.remove(position);//拒绝则移除该条信息
            } else {
                this.items.get(position).setHostHandleType(type);
            }
            if (type == 1) {
                accepting = true;
            }
            notifyDataSetChanged();
        }
    }

    public void setLabelProvider(InviteSpanBuilder labelProvider) {
        this.labelProvider = labelProvider;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public interface ItemActionListener {
        void onRejectClick(UserInviteBean inviteBean, int position);

        void onAcceptClick(UserInviteBean inviteBean, int position);

        void onInteractClick(UserInviteBean inviteBean, int position);

        void onDisconnectClick(UserInviteBean inviteBean, int position);

        void onAvatarClick(UserInviteBean inviteBean, int position);
    }
}
