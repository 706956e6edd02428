/*
 * Turns a tagged PK broadcast into one colored chat line, choosing the text by the tag name and
 * casting the payload to match it.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.PkEndEntity;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;

public class PkExpressSpanBean extends BaseMsgSpanBean<TaggedValue> {

    public PkExpressSpanBean(TaggedValue data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(Context context, int iconSize) {
        if (data == null) {
            return null;
        }

        SpannableStringBuilder SpannableStringBuilder = new SpannableStringBuilder();

        // Only the tags pkcountdown and pkend produce text; any other name returns null, so the
        // caller gets no line.
        switch (data.getName()) {
            case "pkcountdown":
                // For pkcountdown the payload is already the full text and is only colored.
                SpannableStringBuilder.append(getTextColorSpan((String) data.getData(), context.getResources().getColor(R.color.pk_express)));
                break;
            case "pkend":
                PkEndEntity pkEnd = (PkEndEntity) data.getData();
                String endMsg = "PK速报：本场PK结束啦~";
                // An empty winner or 0 means a tie. When the winner equals the current singer's
                // uid, the other side's name is shown as the one punished; any other winner puts
                // the host's name there.
                if (!TextUtils.isEmpty(pkEnd.getWinner())
                        && !"0".equals(pkEnd.getWinner())) {
                    if (getSingerUid().equals(pkEnd.getWinner())) {
                        endMsg += "接下来三分钟是惩罚时间。" + pkEnd.getOtherName() + "即将接受惩罚！";
                    } else {
                        endMsg += "接下来三分钟是惩罚时间。" + pkEnd.getHostName() + "即将接受惩罚！";
                    }
                } else {
                    endMsg += "两位主播平手~接下来是三分钟交流时间~";
                }
                SpannableStringBuilder.append(getTextColorSpan(endMsg, context.getResources().getColor(R.color.pk_express)));
                break;
            default:
                return null;
        }
        return SpannableStringBuilder;
    }
}
