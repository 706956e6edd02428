/*
 * Builds the chat line for a moderation action on a user: the target's label, the operator's
 * colored name, then wording chosen by the action type and the enable flag. The target, not the
 * operator, supplies the badge type and room grade.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.ToggleEntity;
import com.selterel.utils.span.DensityUtil;

public class ToggleSpanBean extends BaseMsgSpanBean<ToggleEntity> {

    public ToggleSpanBean(ToggleEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public int getIdentityType() {
        return spanHelper.getUserBadgeType(data.getTouser());
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null || spanHelper == null) {
            return null;
        }
        int iconSizePx = DensityUtil.dpToPx(context, iconSize);
        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();
        setUserRoomGrade(data.getTouser());
        SpannableStringBuilder.append(spanHelper.buildUserLabel(context, data.getTouser(), iconSizePx, isSinger(data.getTouser().getUid())))
                .append(" 被 ")
                .append(getTextColorSpan(data.getOperator().getUsername(), getColor(context, R.color.chat_user_name_color2)));
        // Type 1 is a kick, 2 grants or removes the admin role and 3 mutes or unmutes, with
        // isEnable choosing the wording; any other type falls back to the kick text. Example: type
        // 3 with enable false ends in 解除禁言.
        switch (data.getType()) {
            case 1:
                SpannableStringBuilder.append(" 踢出房间");
                break;
            case 2:
                SpannableStringBuilder.append(data.isEnable() ? "提升为" : "解除了")
                        .append(getTextColorSpan("管理员", getColor(context, R.color.lucky_gift_chat_times_text)));
                break;
            case 3:
                SpannableStringBuilder.append(data.isEnable() ? "禁言" : "解除禁言");
                break;
            default:
                SpannableStringBuilder.append(" 踢出房间");
                break;
        }
        return SpannableStringBuilder;
    }
}
