/*
 * Builds the chat line announcing that a user opened a guard for the singer: the buyer's label,
 * the singer's colored name, then colored tier text and its icon. Name, grade and color helpers
 * come from BaseMsgSpanBean, while labels, colored text and inline drawables come from
 * ChatSpanFactory. A null entity or factory yields null.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.GuardOpenEntity;
import com.selterel.utils.span.DensityUtil;

public class GuardSpanBean extends BaseMsgSpanBean<GuardOpenEntity> {

    public GuardSpanBean(GuardOpenEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public int getIdentityType() {
        // The badge type comes from the buyer in the entity, not from the singer.
        return spanHelper.getUserBadgeType(data.user);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null || spanHelper == null) {
            return null;
        }
        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();
        int iconSizePx = DensityUtil.dpToPx(context, iconSize);
        // Both setup calls take the buyer and run before buildUserLabel reads that user.
        setStealthyRealName(data.user, null);
        setUserRoomGrade(data.user);
        SpannableStringBuilder.append(spanHelper.buildUserLabel(context, data.user, iconSizePx, isSinger(data.user.getUid())))
                .append(" 为 ")
                .append(spanHelper.colorText(getSingerUserName(), getColor(context, R.color.guard_singer_name_color)))
                .append(" 开通了 ");
        // A guard counts as yearly either by its flag or by 360 original days; this picks the year
        // icon and replaces the day text.
        boolean isYearGuard = data.isBuyYearGuard || "360".equals(data.buyGuardOriginalDays);
        Drawable icon;
        int dayColor;
        String msg;
        // 2 表示黄金守护
        if (2 == data.currentBuyGuardType) {
            icon = getDrawable(context, isYearGuard ? R.mipmap.icon_gold_year : R.mipmap.icon_gold);
            dayColor = getColor(context, R.color.gold_guard_days_color);
            msg = "黄金守护";
        } else {
            icon = getDrawable(context, isYearGuard ? R.mipmap.icon_silver_year : R.mipmap.icon_silver);
            dayColor = getColor(context, R.color.silver_guard_days_color);
            msg = "白银守护";
        }
        // Example: type 2, 30 days and not yearly give the gold color, icon_gold and the text
        // 30天黄金守护; for a year guard the colored text is only 年费.
        SpannableStringBuilder.append(spanHelper.colorText(isYearGuard ? "年费" : data.buyGuardOriginalDays + "天" + msg, dayColor))
                .append(spanHelper.drawableToText(icon));
        return SpannableStringBuilder;
    }

}
