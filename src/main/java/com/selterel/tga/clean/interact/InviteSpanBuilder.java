/*
 * Builds the row of small badges shown beside a user in an invite list, as a SpanTextBuilder of
 * image and view spans separated by spaces. buildSpan reads the UserInviteBean's user, room role
 * and guard, appends a room-role icon, a level badge, then at most one of a guard or VIP icon. The
 * hasIconShown field carries across these steps within one call so that the room-role, guard and
 * VIP icons exclude each other; it is reset at the start of every call, so calls on one builder
 * must not overlap.
 */
package com.selterel.tga.clean.interact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.entity.Guard;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.coreviews.level.LevelView;
import com.selterel.utils.span.DrawableSpan;
import com.selterel.coreviews.text.ViewSpan;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.view.span.SpanTextBuilder;
import com.selterel.utils.span.DensityUtil;

/**
 * 观众上麦列表填充头像角标的工具类
 */

public class InviteSpanBuilder {
    /**
     * Guard badge resources indexed first by tier row, then by month (column 0) or year (column
     * 1); getGuardDrawable picks the cell.
     */
    private static final int[][] GUARD_ICON_IDS = {
            {R.drawable.img_gold_100, R.drawable.img_gold_year_100},//黄金守护
            {R.drawable.img_silvery_100, R.drawable.img_silvery_year_100},//白银守护
    };
    private Context context;
    private UserTypeListUseCase userService;
    private ChatListParams listHelper;
    private CachedUserDataSource userRepository;
    private boolean hasIconShown = false;

    public InviteSpanBuilder(Context context, UserTypeListUseCase userService, ChatListParams listHelper, CachedUserDataSource userRepository) {
        this.context = context;
        this.userService = userService;
        this.listHelper = listHelper;
        this.userRepository = userRepository;
        init();
    }

    public void init() {
    }

    public SpanTextBuilder buildSpan(UserInviteBean item) {
        // Reset so a badge shown for the previous item does not suppress the badges of this one.
        hasIconShown = false;
        SpanTextBuilder builder = new SpanTextBuilder();
        if (item != null && item.getUserInfo() != null) {
            UserBean user = item.getUserInfo();

            //是否为主播
            if (item.getRoomRole() == 2) {
                hasIconShown = true;
                Drawable liveBitMap = context.getResources().getDrawable(R.drawable.icon_live_fg);
                DrawableSpan drawableSpan = new DrawableSpan(liveBitMap);
                builder.appendImage(" ", drawableSpan);
                builder.append(" ");
            }
            //默认用户等级
            if (user != null) {
                // The level badge is a view drawn at a fixed 32 by 15 dp, converted to pixels for
                // the current screen density.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                LevelView lev = new LevelView(context);
                lev.setLevel("user", user.getNewGrade());
                ViewSpan span = new ViewSpan(lev, width, height);
                builder.appendSpan(" ", span);
                builder.append(" ");
            }
            //守护等级
            if (item.getGuard() != null && !item.getGuard().isIsExpired() && !hasIconShown) {
                Guard guard = item.getGuard();
                if (guard.getType() > 0) {
                    //月还是年
                    boolean isYearGuard = guard.isIsYearGuard();
                    Drawable drawable = getGuardDrawable(isYearGuard, guard.getType());
                    if (drawable != null) {
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        int ht = DensityUtil.dip2px(context, 20.0f);
                        // Scales the guard image to 20 dp tall while keeping its aspect ratio: a
                        // 60 by 30 image with ht of 40 px gets a width of 60 / 30 * 40 = 80 px.
                        DrawableSpan span = new DrawableSpan(drawable, (int) (drawableWidth * 1.0f / drawableHeight * ht), ht);
                        builder.appendImage(" ", span);
                    }
                    builder.append(" ");
                    hasIconShown=true;
                }
            }
            //vip等级
            if(user!=null&&(user.getViptype()==1||user.getViptype()==2)&&!hasIconShown){
                int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                Drawable drawable = null;
                switch (user.getViptype()) {
                    case 1:
                        drawable = context.getResources().getDrawable(R.drawable.icon_yellow_diamond);
                        break;
                    case 2:
                        drawable = context.getResources().getDrawable(R.drawable.icon_purple_diamond);
                        break;
                }
                if(drawable!=null){
                    drawable.setBounds(0,0,iconWidth,iconWidth);
                }
                DrawableSpan span = new DrawableSpan(drawable);
                builder.appendImage(" ", span);
                builder.append(" ");
                hasIconShown=true;
            }
        }
        return builder;

    }

    private Drawable getGuardDrawable(boolean yearDrawable, int guardType) {
        int yearIndex = (yearDrawable ? 1 : 0);
        //0金骑士 1银骑士
        int typeIndex = (guardType != 2 ? 1 : 0);
        int iconId = GUARD_ICON_IDS[typeIndex][yearIndex];
        return iconId == 0 ? null : ContextCompat.getDrawable(context, iconId);
    }
}
