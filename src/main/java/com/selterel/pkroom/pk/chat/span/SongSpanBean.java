/*
 * Renders song request events in chat: a user choosing a song, or the singer accepting one. The
 * item type picks the layout; an unknown type returns an empty builder rather than null, while a
 * missing entity or factory returns null. Pieces are colored through getTextColorSpan and the
 * factory's user label.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.chat.entity.SongEntity;
import com.selterel.utils.span.DensityUtil;

/**
 * 点歌
 */
public class SongSpanBean extends BaseMsgSpanBean<SongEntity> {

    public SongSpanBean(SongEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null || spanHelper == null) {
            return null;
        }
        int iconSizePx = DensityUtil.dpToPx(context, iconSize);
        SpannableStringBuilder chooseSb = new SpannableStringBuilder();
        if ("choose_song".equals(data.getItemType())) {
            setStealthyRealName(data.getUser(), null);
            chooseSb.append(spanHelper.buildUserLabel(context, data.getUser(), iconSizePx, isSinger(data.getUser().getUid())))
                    .append(getTextColorSpan("点了一首", Color.WHITE))
                    .append(getTextColorSpan(data.getSongInfo().getNewSongName(), getColor(context, R.color.chat_gift_name_color)));

            // The energy note is added only when the factory reports the send time inside PK time
            // and the sing gift config exists with a price above zero; for a price of 10 it reads
            // 能量值增加10.
            boolean isRecent = isRecent(data.getSendTime());
            if (isRecent) {
                GiftConfigBean giftConfigBean = spanHelper.getGiftConfig("sing");
                if (null != giftConfigBean
                        && giftConfigBean.getPrice() > 0) {
                    chooseSb.append(getTextColorSpan(" 能量值增加" + giftConfigBean.getPrice(),
                            getColor(context, R.color.chat_singer_name_color)));
                }
            }

        } else if ("accept_song".equals(data.getItemType())) {
            chooseSb.append(getTextColorSpan("主播", getColor(context, R.color.chat_singer_name_color)))
                    .append(getTextColorSpan("同意了", Color.WHITE));
            // After the stealth name is set, a stealthy user is shown by the stealth nickname in
            // the stealth color, and anyone else by the username.
            setStealthyRealName(data.getUser(), null);
            if (data.getUser().isStealthy()) {
                chooseSb.append(getTextColorSpan(data.getUser().getStealthy().getNickname(), getColor(context, R.color.stealthy_color)));
            } else {
                chooseSb.append(getTextColorSpan(data.getUser().getUsername(), getColor(context, R.color.noble_wang_color)));
            }
            chooseSb.append(getTextColorSpan("点的歌曲", Color.WHITE))
                    .append(getTextColorSpan(data.getSongName(), getColor(context, R.color.chat_gift_name_color)));
        }
        return chooseSb;
    }

    /**
     * 发送时间是否在最近的时间段内
     */
    private boolean isRecent(long sendTime) {
        // Defers to the factory's PK time window; without a factory nothing counts as recent,
        // though createMsgSpan already returns early in that case.
        if (null != spanHelper) {
            return spanHelper.isInPkTime(sendTime);
        }
        return false;
    }
}
