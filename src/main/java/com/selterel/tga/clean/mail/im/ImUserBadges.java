/*
 * Builds rows of small icon spans, or badges, shown beside a user's name: a room-manager icon, a
 * guard icon and a VIP diamond, in that order. buildUserBadgeSpan works from an ImUserInfoBean and
 * asks the cached user data source whether the user manages the room. buildCardBadgeSpan works
 * from a UserCard and reads the role directly. Both share loadGuardDrawable, which picks one of
 * four guard images from a static table. The full constructor also reads the stored room id and
 * starts a room-manager list request for it.
 */
package com.selterel.tga.clean.mail.im;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.entity.Guard;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.UserCard;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.utils.span.DrawableSpan;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.chatlist.ChatListParams;
import com.selterel.tga.common.UserSession;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.view.span.SpanTextBuilder;

/**
 * 类介绍：在线用户相关角标
 */

public class ImUserBadges {
    /**
     * Only null-checked in buildUserBadgeSpan; no other member reads it.
     */
    private ChatListParams chatListHost;
    /**
     * Room id read from shared preferences; stays 0 when nothing is stored, or when the lighter
     * constructor is used.
     */
    private int managerRoomId;
    // 守护图标：[守护类型，2 为金色，其余为银色][是否年守护]
    private static final int[][] guardIconIds = new int[2][2];

    static {

        guardIconIds[0][0] = R.drawable.img_gold_83;
        guardIconIds[0][1] = R.drawable.img_gold_year_83;

        guardIconIds[1][0] = R.drawable.img_silvery_83;
        guardIconIds[1][1] = R.drawable.img_silvery_year_83;
    }

    private CachedUserDataSource userRepository;

    private Context context;

    private UserTypeListUseCase roomManagerUseCase;

    public ImUserBadges(Context context, UserTypeListUseCase roomManagerUseCase,
                        ChatListParams chatListHost, CachedUserDataSource userRepository) {
        this.context = context;
        this.roomManagerUseCase = roomManagerUseCase;
        this.chatListHost = chatListHost;
        this.userRepository = userRepository;
        loadRoomManager();
    }

    /**
     * Leaves userRepository and roomManagerUseCase unset, so buildUserBadgeSpan returns an empty
     * builder for instances made this way.
     */
    public ImUserBadges(Context context, ChatListParams chatListHost) {
        this.context = context;
        this.chatListHost = chatListHost;
    }

    public void loadRoomManager() {
        // Integer.valueOf throws NumberFormatException if the stored string is not numeric; a
        // missing value defaults to "0", which skips the request below.
        managerRoomId = Integer.valueOf(SharedPrefsHelper.getString(context, UserSession.roomId, "0"));
        if (managerRoomId != 0) {
            roomManagerUseCase.execute(new UserTypeListUseCase.UserTypeParams(UserType.ROOM_MANAGER, managerRoomId), null);
        }
    }

    /**
     * Returns an empty builder if any of the needed references is null; otherwise each badge
     * appends an image span followed by a space.
     */
    public SpanTextBuilder buildUserBadgeSpan(final ImUserInfoBean infoBean) {
        final SpanTextBuilder builder = new SpanTextBuilder();
        if (infoBean == null || userRepository == null || chatListHost == null || context == null)
            return builder;

        // The manager icon is appended inside the callback, so it enters the builder only when
        // observeContains emits. It comes first only if that emission happens before this method
        // continues.
        userRepository.observeContains(UserType.ROOM_MANAGER, managerRoomId, infoBean.getUid())
                .subscribe(new WeakSubscriber<Boolean>() {
                    @Override
                    public void handleNext(Boolean isRoomManager) {
                        super.handleNext(isRoomManager);
                        if (isRoomManager) {
                            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_live_fg);
                            builder.appendImage(" ", new DrawableSpan(drawable));
                            builder.append(" ");
                        }
                    }
                });

        // A guard value of 0 or below means no guard badge.
        if (infoBean.getGuard() > 0) {
            Drawable guardDrawable = loadGuardDrawable(infoBean);
            builder.appendImage(" ", new DrawableSpan(guardDrawable));
            builder.append(" ");
        }

        if (infoBean.getVip() == 1 || infoBean.getVip() == 2) {
            Drawable vipDrawable = null;
            // Converts 15 dp to pixels for the current screen; at a density of 2.0 this gives 30
            // px, used as both width and height.
            int wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            // The enclosing check limits vip to 1 (yellow diamond) or 2 (purple diamond), so one
            // case always assigns the drawable.
            switch (infoBean.getVip()) {
                case 1:
                    vipDrawable = context.getResources().getDrawable(R.drawable.icon_yellow_diamond);
                    break;

                case 2:
                    vipDrawable = context.getResources().getDrawable(R.drawable.icon_purple_diamond);
                    break;

            }
            vipDrawable.setBounds(0, 0, wh, wh);
            builder.appendImage(" ", new DrawableSpan(vipDrawable));
            builder.append(" ");

        }

        return builder;
    }

    public SpanTextBuilder buildCardBadgeSpan(UserCard userCard) {
        SpanTextBuilder builder = new SpanTextBuilder();

        // A room role of 2 marks a room manager here; this path needs no repository lookup.
        if (userCard.getRoomRole() == 2) {
            // 添加房管图标
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_live_fg);
            builder.appendImage(" ", new DrawableSpan(drawable));
            builder.append(" ");

        }

        Guard userGuard = userCard.getGuard();
        // Expired guards and types of 0 or less show no guard badge.
        if (userGuard != null && !userGuard.isIsExpired() && userGuard.getType() > 0) {
            // Builds a throwaway ImUserInfoBean so the same loadGuardDrawable mapping serves both
            // entry points; for example, a year guard becomes isYearGuard 1.
            ImUserInfoBean infoBean = new ImUserInfoBean();
            infoBean.setIsYearGuard(userGuard.isIsYearGuard() ? 1 : 0);
            infoBean.setGuard(userGuard.getType());
            Drawable drawable = loadGuardDrawable(infoBean);
            builder.appendImage(" ", new DrawableSpan(drawable));
            builder.append(" ");
        }
        if(userCard.getVipType() == 1 || userCard.getVipType() == 2){
            Drawable vipDrawable = null;
            int wh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            switch (userCard.getVipType()){
                case 1:
                    vipDrawable = context.getResources().getDrawable(R.drawable.icon_yellow_diamond);
                    break;

                case 2:
                    vipDrawable = context.getResources().getDrawable(R.drawable.icon_purple_diamond);
                    break;

            }
            vipDrawable.setBounds(0, 0, wh, wh);
            builder.appendImage(" ", new DrawableSpan(vipDrawable));
            builder.append(" ");

        }

        return builder;
    }

    private Drawable loadGuardDrawable(ImUserInfoBean infoBean) {
        Drawable guardDrawable = null;
        int isYear = infoBean.getIsYearGuard();
        // Guard type 2 selects row 0 (gold), and any other type selects row 1 (silver). For
        // example, guard 2 with isYear 1 picks img_gold_year_83, while guard 3 with isYear 0 picks
        // img_silvery_83.
        int guard = infoBean.getGuard() == 2 ? 0 : 1;
        // isYear is used directly as the column, so it must be 0 or 1, or the array access throws.
        int redId = guardIconIds[guard][isYear];
        if (redId != 0) {
            guardDrawable = ContextCompat.getDrawable(context, redId);
            // Guard icons are sized at 21 by 27 dp, converted to pixels for the current screen.
            guardDrawable.setBounds(0, 0,
                    DensityUtil.dpToPx(context, 21), DensityUtil.dpToPx(context, 27));
        }

        return guardDrawable;
    }
}
