/*
 * Renders parts of a chat message into a SpanTextBuilder, each with a fixed color: a clickable
 * blue user name, black HTML content, orange gift text, black enter-room text and a gray new-type
 * notice that also grays the row background. Tapping a user name posts a TokenHolder carrying the
 * user's uid on the default EventBus.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.ViewHolder;
import com.selterel.tga.model.TokenHolder;
import com.selterel.tga.view.span.SpanTextBuilder;

public class ChatMsgRenderer extends ChatMessageRenderer {

    public ChatMsgRenderer(Context context, ChatListParams params) {
        super(context, params);
    }

    @Override
    public void appendUserName(final SpanTextBuilder spanBuilder, PollMsgBean item, ViewHolder viewHolder) {
        final UserBean user = item.getUser();
        if (user != null) {
            // The name span starts at the text length measured before appending.
            int len = spanBuilder.getText().toString().length();
            String userName = user.getUsername();
            spanBuilder.appendColored(" " + user.getUsername() + " ", Color.parseColor("#5074ff"))
                    .applySpan(new SpanTextBuilder.ClickableTextSpan(context) {
                        @Override
                        public void onClick(View textView) {
                            super.onClick(textView);
                            Logger2.error("点击了聊天列表中的用户名");
                            org.greenrobot.eventbus.EventBus.getDefault().post(new TokenHolder(user.getUid()));
                        }
                    }, len, len + userName.length() + 2);
            if (user.getUserType() == UserType.COMMON) {
            }
        }
    }

    @Override
    public void appendContentHtml(SpanTextBuilder spanBuilder, PollMsgBean item) {
        // Content is parsed as HTML, so any markup in it becomes styling rather than literal text.
        spanBuilder.appendColored(Html.fromHtml(item.getContent()), Color.BLACK);
    }

    @Override
    public void appendGift(SpanTextBuilder textBuilder, PollMsgBean pollMsgBean) {
        // A fixed prefix, the gift name, " x" and the count are joined into one orange segment.
        textBuilder.appendColored(NumberConverter.concat(" 送给主播", pollMsgBean.getGiftName(), " x", pollMsgBean.getNumber()), Color.parseColor("#ff7e00"));
    }

    @Override
    public void appendEnterRoom(SpanTextBuilder textBuilder, PollMsgBean pollMsgBean, ViewHolder holder) {
        textBuilder.appendColored("进入了直播间", Color.BLACK);
    }

    @Override
    public void appendNewType(SpanTextBuilder textBuilder, PollMsgBean pollMsgBean, ViewHolder holder) {
        textBuilder.appendColored(context.getResources().getString(R.string.msg_newtype), Color.parseColor("#9B9B9B"));
        // Sets the gray background directly on the holder's rlContent view.
        holder.findView(R.id.rlContent).setBackground(ContextCompat.getDrawable(context, R.drawable.item_danmu_gray_bg));
    }
}
