/*
 * Builds the chat line for a gift sent in the room. The line reads: sender label, a fixed verb,
 * the recipient (a fixed singer label or the target's name), the gift icon, and the title with its
 * count. Optional parts follow for a discount, opened box items and lucky-gift multipliers. A gift
 * to the singer during PK time also shows the energy gained. Gift configs come from the span
 * helper, by item type for the gift and by name for box items.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.GiftBox;
import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.bean.LuckyGift;
import com.selterel.pkroom.pk.chat.entity.ChatGiftEntity;
import com.selterel.utils.span.DensityUtil;

import java.util.List;

public class GiftSpanBean extends BaseMsgSpanBean<ChatGiftEntity> {

    public GiftSpanBean(ChatGiftEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int imageDiameter) {
        if (data == null || spanHelper == null) {
            return null;
        }

        // Any other sub-type, including null, gives null, so only gift entries produce a line.
        if ("gift".equals(data.getSubType())) {
            return buildGiftSpan(context, imageDiameter);
        }
        return null;
    }

    private boolean isWithinTimeLimit(long time) {
        return spanHelper != null ? spanHelper.isInPkTime(time) : false;
    }

    /**
     * 构建礼物
     */
    private SpannableStringBuilder buildGiftSpan(Context context, int diameter) {
        // An unknown item type gives no line at all.
        GiftConfigBean giftConfig = spanHelper.getGiftConfig(data.getItemType());
        if (giftConfig == null) {
            return null;
        }
        int defaultSize = DensityUtil.dpToPx(context, diameter);
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        //处理神秘人昵称
        setStealthyRealName(data.getFrom(), data.getTarget());

        // The stealth rename above and this grade copy both change the sender record before
        // buildUserLabel reads it.
        setUserRoomGrade(data.getFrom());
        ssb.append(spanHelper.buildUserLabel(context, data.getFrom(), defaultSize, isSinger(data.getFrom().getUid())))
                .append(" 送给 ");
        boolean toSinger;
        // A missing target, or a target with an empty uid, counts as a gift to the singer.
        String toUid = data.getTarget() != null ? data.getTarget().getUid() : "";
        if (TextUtils.isEmpty(toUid)) {
            toSinger = true;
        } else {
            toSinger = isSinger(toUid);
        }
        //是主播
        if (toSinger) {
            ssb.append(spanHelper.colorText("主播", getColor(context, R.color.chat_singer_name_color)));
        } else {
            // Reached only when the target has a non-empty uid that is not the singer's, so
            // getTarget() is non-null here.
            ssb.append(spanHelper.colorText(data.getTarget().getUsername(),
                    getColor(context, R.color.chat_user_name_color2)));
        }

        Bitmap iconBitMap = ImageLoader.loadBitmap(context, giftConfig.getIconUrl(), defaultSize, defaultSize);
        if (iconBitMap != null) {
            ssb.append(" ").append(getImageSpan(new BitmapDrawable(iconBitMap), defaultSize));
        }
        ssb.append(" ");

        // A non-empty named user is joined in front of the title. For example, named user "A" and
        // title "Rose" give "A的Rose", and with a count of 5 the text reads "A的Rosex5".
        String namedUser = giftConfig.getNamedUser();
        String giftTitle = giftConfig.getTitle();
        if (!TextUtils.isEmpty(namedUser)) {
            giftTitle = namedUser + "的" + giftTitle;
        }
        ssb.append(spanHelper.colorText(giftTitle + "x" + data.getGiftNum(), getColor(context, R.color.chat_gift_name_color)));

        // A sale of exactly 10 adds no discount part. A sale of 0 shows a fixed free label. Any
        // other value shows the number with a fixed suffix, so 8 becomes "8折".
        if (data.getSale() != 10) {
            //打折
            String sale = data.getSale() == 0 ? "免单" : String.valueOf(data.getSale()) + "折";
            ssb.append("  哇! 人品爆发获得 ").append(spanHelper.colorText(sale, getColor(context, R.color.chat_gift_name_color)));
        }
        //宝箱
        List<GiftBox> giftBoxList = data.getItemBox();
        // Each box item is looked up by name. Items without a config are skipped silently; the
        // rest show an icon, a title and a count.
        if (giftBoxList != null && giftBoxList.size() > 0) {
            ssb.append(" 开出");
            for (GiftBox box : giftBoxList) {
                GiftConfigBean config = spanHelper.getGiftConfig(box.getName());
                if (config == null) {
                    continue;
                }
                iconBitMap = ImageLoader.loadBitmap(context, config.getIconUrl(), defaultSize, defaultSize);
                ssb.append(" ").append(getImageSpan(new BitmapDrawable(iconBitMap), defaultSize))
                        .append(getTextColorSpan(" " + box.getTitle() + "x" + box.getCount(),
                                getColor(context, R.color.chat_gift_name_color)));
            }
        }

        if (data.getLuckyGifts() != null && data.getLuckyGifts().size() > 0) {
            ssb.append(spanHelper.colorText(" 获得幸运礼物奖励 ", Color.WHITE));
            int timeColor = getColor(context, R.color.lucky_gift_chat_times_text);
            for (LuckyGift luckyGift : data.getLuckyGifts()) {
                // %d needs integer values from getTimes and getCount, or String.format throws
                // IllegalFormatConversionException. For example, times 5 and count 2 give "5倍" in
                // bold and then "x2", both in the lucky-times color.
                String times = String.format("%d倍", luckyGift.getTimes());
                String count = String.format("x%d", luckyGift.getCount());
                ssb.append(" ")
                        .append(spanHelper.styleText(context, spanHelper.colorText(times, timeColor), Typeface.BOLD))
                        .append(spanHelper.colorText(count, timeColor));
            }
        }

        // Energy shows only for gifts to the singer while the span helper reports PK time. The
        // gift number must parse as an int, or parseInt throws. For example, price 20 and gift
        // number "3" add 60; a zero-price gift adds nothing.
        if (toSinger && isWithinTimeLimit(data.getTime())) {
            int price = giftConfig.getPrice();
            int giftNum = Integer.parseInt(data.getGiftNum());
            int addedExp = price * giftNum;
            if (addedExp > 0) {
                ssb.append(getTextColorSpan(" 能量值增加" + addedExp,
                        getColor(context, R.color.chat_singer_name_color)));
            }
        }
        return ssb;
    }

    @Override
    public int getIdentityType() {
        return spanHelper.getUserBadgeType(data.getFrom());
    }

}
