/*
 * Wraps a system notice's text in one colored span, prefixed with the notice label when needed,
 * and makes the whole text underlined and clickable when the notice has a link. A missing entity
 * or factory gives null.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.SystemNoticeEntity;

/**
 * 系统公告
 */
public class SystemNoticeSpanBean extends BaseMsgSpanBean<SystemNoticeEntity> {

    public SystemNoticeSpanBean(SystemNoticeEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null || spanHelper == null) {
            return null;
        }
        String content = data.getContent();
        // The prefix is added only if the text does not already start with 系统公告, so 维护 becomes
        // 系统公告:维护 and empty content becomes just the prefix.
        if (!content.startsWith("系统公告")) {
            content = "系统公告:" + content;
        }

        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();
        Spannable span = new SpannableString(content);
        // Every span covers the full length with exclusive ends, so text appended later is not
        // styled.
        span.setSpan(new ForegroundColorSpan(getColor(context, R.color.system_notice_color)), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(data.getLink())) {
            span.setSpan(new UnderlineSpan(), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickableSpan = new ClickableSpan() {
                // Leaving updateDrawState empty stops ClickableSpan's default paint changes, so
                // the notice color set above is kept.
                @Override
                public void updateDrawState(TextPaint ds) {
                }

                @Override
                public void onClick(View widget) {
                }
            };
            span.setSpan(clickableSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        SpannableStringBuilder.append(span);


        return SpannableStringBuilder;
    }
}
