/*
 * Formats a PK start payload as a single chat line naming the host and the opponent, or returns
 * null when there is no payload.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.PkStartBean;

public class PkStartSpanBean extends BaseMsgSpanBean<PkStartBean> {

    public PkStartSpanBean(PkStartBean data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null) {
            return null;
        }

        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();

        // The text goes into a single span, so the whole sentence shares the PK express color.
        SpannableStringBuilder.append(getTextColorSpan("PK速报：" + data.getHostName() + "与" + data.getOtherName() + "的PK开始啦！火速围观！",
                context.getResources().getColor(R.color.pk_express)));

        return SpannableStringBuilder;

    }
}
