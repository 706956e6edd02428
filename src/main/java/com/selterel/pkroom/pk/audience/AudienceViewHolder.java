/*
 * Binds one audience member to an item view. The avatar is loaded through LevelIconLoader and
 * opens the provider's click listener. A single icon next to it shows either the admin mark or the
 * one badge that resolveBadge picks by priority. resolveBadge returns a BadgeInfo that says
 * whether to show the icon and which drawable it uses.
 */
package com.selterel.pkroom.pk.audience;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.livenet.bean.RoomUserOnLineBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.util.LevelIconLoader;
import com.selterel.yoyo.commondep.holder.BaseViewHolder;

/**
 * PK观众
 */
public class AudienceViewHolder extends BaseViewHolder<AudienceProvider> {

    private SimpleDraweeView avatarView;
    private ImageView typeView;

    public AudienceViewHolder(AudienceProvider provider, ViewGroup parent) {
        // The base class inflates the item layout, so itemView exists before the two lookups
        // below.
        super(provider, parent, R.layout.lzpk_item_full_room_audience);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.item_head);
        typeView = (ImageView) itemView.findViewById(R.id.item_type);
    }

    @Override
    public void bindData(int position, Object item) {
        RoomUserOnLineBean bean = (RoomUserOnLineBean) item;
        LevelIconLoader.getInstance().loadLevelImage(avatarView, bean.getAvatar());
        avatarView.setOnClickListener(provider.getClickListener(bean.getUserId(), false));

        // Visibility is reset to VISIBLE on every bind because a recycled holder may still be GONE
        // from an earlier row that had no badge.
        typeView.setVisibility(View.VISIBLE);
        // Admins get their fixed icon, and resolveBadge is not called for them.
        if (bean.getIsAdmin()) {
            typeView.setImageResource(R.mipmap.img_live_fangguan);
        } else {
            BadgeInfo badge = resolveBadge(bean);
            if (badge.isVisible()) {
                typeView.setImageResource(badge.getIconRes());
            } else {
                typeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks the rules in a fixed priority and the first match wins: noble level 3 or more, guard
     * type 2, noble 2, guard type 1, VIP type 2, noble 1, VIP type 1. For example, nobleLevel 2
     * together with guard type 2 shows the guard icon, because that check comes first. If nothing
     * matches, the badge stays invisible and iconRes stays 0.
     */
    public BadgeInfo resolveBadge(RoomUserOnLineBean bean) {
        BadgeInfo badge = new BadgeInfo();
        badge.setVisible(false);

        if (bean.getNobleLevel() >= 3) {
            badge.setVisible(true);
            badge.setIconRes(LevelIconLoader.getInstance().getLevelIcon(bean.getNobleLevel()));
        } else if (bean.getGuardRaw() != null && bean.getGuardRaw().getGuardType() == 2) {
            badge.setVisible(true);
            // Year guards get the _year variant of the same tier's icon.
            if (bean.getGuardRaw().getIsYearGuard()) {
                badge.setIconRes(R.mipmap.icon_gold_year);
            } else {
                badge.setIconRes(R.mipmap.icon_gold);
            }
        } else if (bean.getNobleLevel() == 2) {
            badge.setVisible(true);
            badge.setIconRes(LevelIconLoader.getInstance().getLevelIcon(bean.getNobleLevel()));
        } else if (bean.getGuardRaw() != null && bean.getGuardRaw().getGuardType() == 1) {
            badge.setVisible(true);
            if (bean.getGuardRaw().getIsYearGuard()) {
                badge.setIconRes(R.mipmap.icon_silver_year);
            } else {
                badge.setIconRes(R.mipmap.icon_silver);
            }
        } else if (bean.getVipType() == 2) {
            badge.setVisible(true);
            badge.setIconRes(R.mipmap.icon_vip_purple);
        } else if (bean.getNobleLevel() == 1) {
            badge.setVisible(true);
            badge.setIconRes(LevelIconLoader.getInstance().getLevelIcon(bean.getNobleLevel()));
        } else if(bean.getVipType() == 1){
            badge.setVisible(true);
            badge.setIconRes(R.mipmap.icon_vip_gold);
        }
        return badge;
    }

    /**
     * Result holder for resolveBadge; iconRes is only meaningful when visible is true.
     */
    class BadgeInfo {
        private boolean visible; // 是否需要显示徽章
        private int iconRes; // 徽章icon资源id

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
