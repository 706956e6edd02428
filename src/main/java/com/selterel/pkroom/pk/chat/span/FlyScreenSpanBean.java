/*
 * Builds the chat line for a fly-screen item: the sender label, a fixed verb, the item icon and
 * title, and, while the span helper reports PK time, the energy gained. The gift config is looked
 * up in the span helper by item type. An unknown type yields null and no line.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;

import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.chat.entity.FlyScreenEntity;
import com.selterel.utils.span.DensityUtil;

public class FlyScreenSpanBean extends BaseMsgSpanBean<FlyScreenEntity> {

    public FlyScreenSpanBean(FlyScreenEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int defaultDiameter) {
        GiftConfigBean giftConfig = spanHelper.getGiftConfig(data.getItemType());
        if (giftConfig == null) {
            return null;
        }
        // The dp diameter is converted once and used for both the label and the icon load size.
        int defaultSize = DensityUtil.dpToPx(context, defaultDiameter);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        //处理神秘人昵称
        setStealthyRealName(data.getUser(), null);

        // The stealth rename above and this grade copy both change the user record, so they must
        // come before buildUserLabel reads it.
        setUserRoomGrade(data.getUser());
        // The singer flag comes straight from isSinger on the sender's uid.
        ssb.append(spanHelper.buildUserLabel(context, data.getUser(), defaultSize, isSinger(data.getUser().getUid())))
                .append(" 发出 ");
        // If no bitmap comes back, the image is skipped and the title is still shown.
        Bitmap iconBitMap = ImageLoader.loadBitmap(context, giftConfig.getIconUrl(), defaultSize, defaultSize);
        if (iconBitMap != null) {
            ssb.append(getImageSpan(new BitmapDrawable(iconBitMap), defaultSize));
        }
        ssb.append(getTextColorSpan(" " + giftConfig.getTitle(), getColor(context, R.color.chat_gift_name_color)));

        // Energy is shown only when spanHelper.isInPkTime accepts the message time.
        if (isWithinTimeLimit(data.getTime())) {
            int price = giftConfig.getPrice();
            // The number is a string, so text that is not an integer makes parseInt throw
            // NumberFormatException. For example, price 10 and number "3" add 30; a product of
            // zero or less adds nothing.
            int giftNum = Integer.parseInt(data.getNumber());
            int abilityAdded = price * giftNum;
            if (abilityAdded > 0) {
                ssb.append(getTextColorSpan(" 能量值增加" + abilityAdded,
                        getColor(context, R.color.chat_singer_name_color)));
            }
        }

        return ssb;
    }

    private boolean isWithinTimeLimit(long time) {
        // With no span helper the check fails, so no energy is shown.
        return spanHelper != null ? spanHelper.isInPkTime(time) : false;
    }

    @Override
    public int getIdentityType() {
        return spanHelper.getUserBadgeType(data.getUser());
    }
}
