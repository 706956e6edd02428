/*
 * Builds the welcome line for a user who enters the room without a vehicle; an entry with a
 * vehicle returns null, so this bean renders nothing for it. The line holds at most one status
 * icon, a fixed white greeting, the grade badge, a clickable username, and the user's message in
 * white. Missing data or span helper also gives null.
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
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;
import com.selterel.utils.span.DensityUtil;

public class EnterSpanBean extends BaseMsgSpanBean<EnterRoomEntity> {

    public EnterSpanBean(EnterRoomEntity data, ChatSpanFactory spanHelper) {
        super(data, spanHelper);
    }

    @Override
    public SpannableStringBuilder createMsgSpan(final Context context, int defaultDiameter) {
        if (data == null || spanHelper == null || data.isHasVehicle()) {
            return null;
        }
        // Converts the dp diameter once; every icon and the badge are scaled to this pixel size.
        int imageDiameter = DensityUtil.dpToPx(context, defaultDiameter);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The else-if chain shows one icon by precedence: noble 3 or more, guard type 2, noble 2,
        // guard type 1, vip type 2, noble 1, vip type 1. For example, noble level 2 with guard
        // type 2 shows the guard icon, because that check comes first. With none of these, no icon
        // is added.
        if (data.getNobleLevel() >= 3) {
            ssb.append(getImageSpan(spanHelper.getNobleDrawable(context, data.getNobleLevel()), imageDiameter));
        } else if (data.getGuardType() == 2) {
            // A year guard gets the yearly variant of the same guard icon.
            ssb.append(getImageSpan(getDrawable(context, data.isYearGuard() ? R.mipmap.icon_gold_year : R.mipmap.icon_gold), imageDiameter));
        } else if (data.getNobleLevel() == 2) {
            ssb.append(getImageSpan(spanHelper.getNobleDrawable(context, data.getNobleLevel()), imageDiameter));
        } else if (data.getGuardType() == 1) {
            ssb.append(getImageSpan(getDrawable(context, data.isYearGuard() ? R.mipmap.icon_silver_year : R.mipmap.icon_silver), imageDiameter));
        } else if (data.getVipType() == 2) {
            ssb.append(getImageSpan(getDrawable(context, R.mipmap.icon_vip_purple), imageDiameter));
        } else if (data.getNobleLevel() == 1) {
            ssb.append(getImageSpan(spanHelper.getNobleDrawable(context, data.getNobleLevel()), imageDiameter));
        } else if (data.getVipType() == 1) {
            ssb.append(getImageSpan(getDrawable(context, R.mipmap.icon_vip_gold), imageDiameter));
        }
        ssb.append(getTextColorSpan(" 欢迎 ", Color.WHITE));
        ssb.append(getImageSpan(new BitmapDrawable(spanHelper.getGradeBitmap(context, data.getNewGrade(), false)), imageDiameter));
        ssb.append(" ");
        // A null username becomes the text "null", and the result is parsed as HTML before it is
        // made clickable.
        String username = "" + data.getUsername();
        Spanned htmlSpan = Html.fromHtml(String.valueOf(username));

        Spannable nameSpan = new SpannableString(htmlSpan);
        nameSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The click always passes false as the stealth flag, whereas the vehicle entry
                // line passes the user's real flag.
                spanHelper.notifyClick(data.getUid(), false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Without a call to the superclass, the name gets this color but no underline.
                ds.setColor(getColor(context, R.color.chat_user_name_color));
            }
        }, 0, nameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(nameSpan);
        ssb.append(" ");
        ssb.append(getTextColorSpan(data.getUserMessage(), Color.WHITE));
        return ssb;
    }
}
