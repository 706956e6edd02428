/*
 * Renders chat rows for chat type 3 by overriding ChatMessageRenderer's append hooks, each of
 * which adds colored or image spans to a shared SpanTextBuilder. Avatars come only from
 * BitmapUtils2's memory cache: when the head logo is not cached, no image is drawn. Gift text then
 * also takes a shorter fixed form without the host name. Colors from msg.getColor() go through
 * Color.parseColor, which throws on null or malformed strings; ChatListAdapter catches that and
 * leaves the row's text unset.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.utils.span.DrawableSpan;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.ViewHolder;
import com.selterel.tga.view.span.SpanTextBuilder;

public class MessageFormatter extends ChatMessageRenderer {

    public MessageFormatter(Context context, ChatListParams chatListParams) {
        super(context, chatListParams);
    }

    @Override
    public void appendUserName(SpanTextBuilder ssb, PollMsgBean msg, ViewHolder holder) {
        UserBean user = msg.getUser();
        if (user != null) {
            if (!TextUtils.isEmpty(msg.getSportRoomId())) {
                String url = msg.getHeadLogo();
                Bitmap bitmap = BitmapUtils2.getInstance().getMemoryCache(url);
                if (bitmap != null) {
                    ssb.appendImage(" ", new DrawableSpan(new BitmapDrawable(context.getResources(), bitmap)));
                }
                ssb.appendColored(" " + user.getUsername() + " ", Color.parseColor(msg.getColor()));
            } else {
                ssb.appendColored(" " + user.getUsername() + " ", Color.BLACK);
            }
            if (user.getUserType() == UserType.COMMON) {
            }

        }
    }

    @Override
    public void appendContentHtml(SpanTextBuilder ssb, PollMsgBean msg) {
        // Content is parsed as HTML, so markup in it becomes styled spans rather than literal text
        // before it is appended with black as its color.
        ssb.appendColored(Html.fromHtml(msg.getContent()), Color.BLACK);
    }

    @Override
    public void appendGift(SpanTextBuilder ssb, PollMsgBean msg) {
        String giftname = msg.getGiftName();
        int number = msg.getNumber();

        String url = msg.getHeadLogo();
        Bitmap bitmap = BitmapUtils2.getInstance().getMemoryCache(url);
        if (bitmap != null){
            ssb.appendColored(" 为 ", Color.BLACK);
            ssb.appendColored(msg.getHostName(), Color.parseColor(msg.getColor()));
            ssb.appendColored(" 送出 ", Color.BLACK);
            ssb.appendColored(NumberConverter.join(giftname, "x", number), Color.parseColor("#ff7e00"));
        }else {
            ssb.appendColored(NumberConverter.join(" 送给主播", giftname, " x", number), Color.parseColor("#ff7e00"));
        }

    }

    @Override
    public void appendEnterRoom(SpanTextBuilder ssb, PollMsgBean msg,ViewHolder holder) {
        ssb.appendColored("进入了直播间", Color.BLACK);
    }

    @Override
    public void appendUnknownType(SpanTextBuilder ssb, String msgType, PollMsgBean msg, ViewHolder holder) {
        // Only "local_system" is rendered. It adds the system icon, two spaces, the cached avatar
        // if there is one, a fixed self label in the message color, and a phrase built around the
        // host name. Every other type adds nothing.
        String url = msg.getHeadLogo();
        Bitmap bitmap = BitmapUtils2.getInstance().getMemoryCache(url);
        switch (msgType) {
            case "local_system":
                Drawable localsystem = holder.getDrawable(R.drawable.ic_zhibo_liaotian_xitong, drawableLoader);
                ssb.appendImage(" ", new DrawableSpan(localsystem));
                ssb.append("  ");
                if (bitmap != null){
                    ssb.appendImage(" ", new DrawableSpan(new BitmapDrawable(context.getResources(), bitmap)));
                }
                ssb.appendColored(" 我 ",Color.parseColor(msg.getColor()));
                ssb.appendColored(NumberConverter.join("加入了",msg.getHostName(),"阵营"),Color.BLACK);
                break;
            default:
                break;
        }
    }

    @Override
    public void appendNewType(SpanTextBuilder ssb, PollMsgBean msg, ViewHolder holder) {
        ssb.appendColored(context.getResources().getString(R.string.msg_newtype), Color.parseColor("#9B9B9B"));
        holder.findView(R.id.rlContent).setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_gray_bg));
    }
}
