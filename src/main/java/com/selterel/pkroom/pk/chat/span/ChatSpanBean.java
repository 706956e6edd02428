/*
 * Formats an ordinary chat message: the sender label from the span helper, an optional recipient
 * name, then the message text colored by the sender's status and passed through the emoji
 * converter. When the message has a VIP emoji id, the text part is left out. hasVipEmoji and
 * getVipFaceUrl let the caller show that emoji separately.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selterel.emoji.EmojiManager;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.user.SimpleUserRecord;
import com.selterel.pkroom.pk.chat.entity.ChatEntity;
import com.selterel.utils.span.DensityUtil;

public class ChatSpanBean extends BaseMsgSpanBean<ChatEntity> {

    public ChatSpanBean(ChatEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int defaultDiameter) {
        if (data == null || spanHelper == null) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // setUserRoomGrade returns false on every path, so the label is built with the singer flag
        // false. Its side effect still copies the room grade onto a singer sender before the label
        // reads the record.
        boolean isFromSinger = setUserRoomGrade(data.getFrom());
        ssb.append(spanHelper.buildUserLabel(context, data.getFrom(), DensityUtil.dpToPx(context, defaultDiameter),
                isFromSinger)).append(" ");
        // A recipient adds a fixed prefix and the recipient's name in the user-name color. This
        // path reads resources from context directly, so context must be non-null here.
        if (data.getTo() != null) {
            ssb.append("对 ").append(spanHelper.colorText(data.getTo().getUsername(),
                    context.getResources().getColor(R.color.chat_user_name_color))
            );
        }

        // An empty or null VIP emoji id means the text is shown. Otherwise the line ends after the
        // sender and recipient parts.
        if (TextUtils.isEmpty(data.getVipEmojiId())) {
            CharSequence spanContent = applyUserColor(data.getFrom(), data.getContent(), context);
            ssb.append(EmojiManager.getInstance().toSpannable(context, spanContent));
        }

        return ssb;
    }

    public boolean hasVipEmoji() {
        return data != null && !TextUtils.isEmpty(data.getVipEmojiId());
    }

    public String getVipFaceUrl() {
        // With data present, this returns what getGiftName gives for the emoji id. With no data it
        // returns an empty string.
        return data != null ? spanHelper.getGiftName(data.getVipEmojiId()) : "";
    }

    @Override
    public int getIdentityType() {
        return spanHelper.getUserBadgeType(data.getFrom());
    }

    /**
     * The first matching rule wins, in this order: muted, banned, guard type 2, guard type 1, vip
     * type 2. For example, a muted gold guard gets the muted color. A stealthy sender, or one who
     * matches no rule, keeps the content uncolored. from must be non-null.
     */
    private CharSequence applyUserColor(SimpleUserRecord from, CharSequence content, Context context) {
        CharSequence spanText = content;
        if (!from.isStealthy()) {
            if (spanHelper.isUserMuted(from.getUid(), getRoomId())) {
                spanText = getTextColorSpan(content, getColor(context, R.color.first_attri_chat_color));
            } else if (spanHelper.isUserBanned(from.getUid(), getRoomId())) {
                spanText = getTextColorSpan(content, getColor(context, R.color.week_attri_chat_color));
            } else if (from.getGuardType() == 2) {
                spanText = getTextColorSpan(content, getColor(context, R.color.gold_guard_chat_color));
            } else if (from.getGuardType() == 1) {
                spanText = getTextColorSpan(content, getColor(context, R.color.silver_guard_chat_color));
            } else if (from.getVipType() == 2) {
                spanText = getTextColorSpan(content, Color.WHITE);
            }
        }

        return spanText;
    }
}
