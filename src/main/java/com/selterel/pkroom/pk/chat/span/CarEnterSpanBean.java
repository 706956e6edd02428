/*
 * Builds the chat line announcing a user who arrives with a vehicle: a grade badge image, a
 * clickable username, then fixed white text around the vehicle name shown in brackets in the
 * gift-name color. Missing data or span helper gives null, which leaves the cached span null.
 */
package com.selterel.pkroom.pk.chat.span;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.CarEnterEntity;
import com.selterel.utils.span.DensityUtil;

public class CarEnterSpanBean extends BaseMsgSpanBean<CarEnterEntity> {

    public CarEnterSpanBean(CarEnterEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(final Context context, int defaultDiameter) {
        if (data == null || spanHelper == null) {
            return null;
        }
        // defaultDiameter is in dp, and this converts it to the pixel size used to scale the
        // badge.
        int imageDiameter = DensityUtil.dpToPx(context, defaultDiameter);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // data.getUser() is dereferenced here and again below, so a car entry must carry a user.
        ssb.append(getImageSpan(new BitmapDrawable(spanHelper.getGradeBitmap(context, data.getUser().getNewGrade(), false)), imageDiameter));
        // Concatenating with an empty string turns a null username into the text "null" instead of
        // throwing. The name is then parsed as HTML, so any markup in it is rendered rather than
        // shown literally.
        String username = "" + data.getUser().getUsername();
        Spanned htmlSpan = Html.fromHtml(String.valueOf(username));
        Spannable nameSpan = new SpannableString(htmlSpan);
        // A click passes the user's uid and stealth flag to the span helper. updateDrawState does
        // not call the superclass, so the name gets only this color and no underline.
        nameSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                spanHelper.notifyClick(data.getUser().getUid(), data.getUser().isStealthy());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColor(context, R.color.chat_user_name_color2));
            }
        }, 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(" ").append(nameSpan);
        ssb.append(" ").append(getTextColorSpan("驾着", Color.WHITE)).append(" ")
                .append(getTextColorSpan("【" + data.getName() + "】", getColor(context, R.color.chat_gift_name_color))).append(" ")
                .append(getTextColorSpan("潇洒进场了！列队列队～", Color.WHITE));
        return ssb;
    }
}
