/*
 * Composes the level-up chat line for either the singer or a regular user, ending in the new
 * grade's bitmap and a closing phrase that depends on which one it is. A missing entity or factory
 * gives null.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.UpgradeEntity;
import com.selterel.utils.span.DensityUtil;

public class UpgradeSpanBean extends BaseMsgSpanBean<UpgradeEntity> {

    public UpgradeSpanBean(UpgradeEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null || spanHelper == null) {
            return null;
        }
        int iconSizePx = DensityUtil.dpToPx(context, iconSize);

        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();
        //是否为主播
        int userType = ((UpgradeEntity) data).userType;
        // userType 1 gets the gold mic icon and the singer title; any other value uses the user's
        // own name in the user name color.
        if (userType == 1) {
            SpannableStringBuilder.append(getImageSpan(getDrawable(context, R.mipmap.icon_goldmic), iconSizePx))
                    .append(" ")
                    .append("恭喜")
                    .append(" ")
                    .append(getTextColorSpan("主播", getColor(context, R.color.upgrade_singer_name_color)));
        } else {
            SpannableStringBuilder.append("恭喜")
                    .append(" ")
                    .append(getTextColorSpan(((UpgradeEntity) data).user.getUsername(), getColor(context, R.color.chat_user_name_color)));
        }

        SpannableStringBuilder.append(" ")
                .append("升级为");


        // The factory gets the grade and whether userType is 1, and its bitmap is sized to
        // iconSizePx like the mic icon. Example: userType 0 gives 恭喜 name 升级为 [grade image]
        // 再接再厉噢~.
        Bitmap gradeBitmap = spanHelper.getGradeBitmap(context, data.grade, userType == 1);
        SpannableStringBuilder.append(" ")
                .append(getImageSpan(new BitmapDrawable(gradeBitmap), iconSizePx))
                .append(" ")
                .append((userType == 1) ? "大家继续为主播喝彩吧!" : "再接再厉噢~");
        return SpannableStringBuilder;
    }
}
