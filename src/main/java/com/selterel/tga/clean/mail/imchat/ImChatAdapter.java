/*
 * Binds chat messages to a RecyclerView using three row layouts: the peer's messages, the user's
 * own messages, and a special new-type row. The type selector picks a layout index for each item.
 * onBindItem then sends each message through time, send-status and avatar/content binding, and
 * forwards taps to the ChatActionListener given to setListener. upsertMessage is the entry point
 * for incoming or updated messages: it refreshes a row already in the list, or appends a new one.
 * Screen width and height are read once in the constructor and reused to cap the bubble width.
 */
package com.selterel.tga.clean.mail.imchat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.jakewharton.rxbinding.view.RxView;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ItemTypeSupport;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.R;
import com.selterel.tga.view.ImTimeTextView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ImChatAdapter extends HeaderFooterAdapter<ImMessageBean> {
    private ChatActionListener listener;

    /**
     * Indexed by the item type that createTypeSelector returns: 0 is a peer message, 1 an own
     * message, 2 a new-type row. The order here must match those values.
     */
    private static final int[] ITEM_LAYOUTS =
            new int[]{
                    R.layout.item_msg_left,
                    R.layout.item_msg_right,
                    R.layout.item_new_msg_type
            };

    public ImChatAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, null, layoutManager);
        // The selector must be installed before any binding, so that each row inflates the layout
        // for its type.
        setItemTypeSupport(createTypeSelector());
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context);
    }

    @Override
    protected void onBindItem(ViewHolder vh, final int position, final ImMessageBean data) {
        // Null or invalid messages bind nothing, so the recycled row keeps whatever it last
        // showed.
        if (data == null || !data.isValidMsg()){
            return;
        }

        //特殊类型处理
        if (data.isNewType()) {
            bindNewTypeMessage(vh, position, data);
            return;
        }

        //非本人消息，显示对方时间
        if (!data.isSendSelf()){
            bindTime(vh, data);
        }else {
            //本人消息，显示本人消息状态
            bindSelfMessageStatus(vh, position, data);
        }
        //消息本身头像和展示
        bindHeadAndContent(vh, data);
    }

    private void bindNewTypeMessage(ViewHolder vh, final int position, final ImMessageBean data) {
        vh.getView(R.id.tv_newtype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewTypeClick();
                }
            }
        });
    }

    private void bindSelfMessageStatus(ViewHolder vh, final int position, final ImMessageBean message) {
        final boolean isWrong = message.isWrong();
        final boolean isLoading = message.isLoading();
        // The error icon shows only for a failed message that is not being sent right now. With
        // wrong=true and loading=true, only the spinner shows and the icon is hidden.
        final boolean show = isWrong && !isLoading;
        vh.getImageView(R.id.img_wrong).setVisibility(show ? View.VISIBLE : View.GONE);
        vh.getView(R.id.progressBar).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        Action1<Void> action1 = new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                handleClick(aVoid);
            }

            public void handleClick(Void aVoid){
                if (isWrong && !isLoading && listener != null) {
                    //既不是loading状态，也有发送失败，才需要重发
                    listener.onResendClick(message, position);
                }
            }
        };
        // Taps on the bubble and on the error icon share one action. throttleFirst passes the
        // first click and drops any others within one second, so a quick double tap asks for at
        // most one resend. The flags are captured at bind time, so a state change only takes
        // effect after the row is rebound.
        RxView.clicks(vh.getView(R.id.tv_msg))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(action1);
        RxView.clicks(vh.getView(R.id.img_wrong))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(action1);
    }

    private void bindTime(ViewHolder vh, ImMessageBean data) {
        long timestamp = data.getMsg().getTimestamp();
        ImTimeTextView timeTextView = vh.getView(R.id.tv_time);
        if (data.isShowTime()){
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setTimestamp(timestamp);
        }else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void bindHeadAndContent(ViewHolder vh, ImMessageBean data) {
        SimpleDraweeView headImg = vh.getView(R.id.img_head);
        final ImMessageBean.SenderInfoBean senderInfo = data.getSenderInfo();
        if (senderInfo != null){
            String url = senderInfo.getAvatar();
            // An empty avatar URL is replaced by the non-empty string "no" before loading. When
            // senderInfo is null, the avatar is not reloaded and keeps its previous image.
            ImageCacheUtil.loadImage(headImg, TextUtils.isEmpty(url) ? "no" : url);
        }

        if (data.getMsg().isValid()) {
            TextView textView = vh.getView(R.id.tv_msg);
            textView.setText(data.getContent());
            int maxWidth = textView.getMaxWidth();
            // The bubble width is capped at the shorter screen side minus 160dp, so it is the same
            // in either orientation. For example, on 1080x1920 where 160dp is 480px, the cap is
            // 600px.
            int max = screenHeight > screenWidth ? screenWidth : screenHeight;
            int expectWidth = max - DensityUtil.dip2px(context, 160.0F);
            // The width is only set and laid out again when it differs, which avoids a relayout on
            // every bind.
            if (maxWidth != expectWidth){
                textView.setMaxWidth(expectWidth);
                textView.requestLayout();
            }
        }

        headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAvatarClick(senderInfo);
                }
            }
        });
    }

    private ItemTypeSupport<ImMessageBean> createTypeSelector() {
        return new ItemTypeSupport<ImMessageBean>() {
            @Override
            public int getLayoutId(int type) {
                return ITEM_LAYOUTS[type];
            }

            @Override
            public int getItemType(int position, ImMessageBean imMessageBean) {
                ImMessageBean.MsgBean msg = imMessageBean.getMsg();
                // A null msg falls through to the sender check, giving type 1 or 0.
                if (msg != null && msg.isNewType()) {
                    return 2;
                }
                return imMessageBean.isSendSelf() ? 1 : 0;
            }
        };
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void upsertMessage(final ImMessageBean newMsgBean) {
        if (items == null) {
            return;
        }

        // The new message's time state is worked out against the last item's timestamp, or 0 when
        // the list is empty. This happens before deciding between update and add.
        long lastMsgTimestamp = items.size() > 0 ? items.get(items.size() - 1).getTimestamp() : 0;
        newMsgBean.updateTimeState(lastMsgTimestamp);

        // contains and indexOf use ImMessageBean's equals, so a matching bean refreshes its
        // existing row. The header count is added because adapter positions include header rows.
        if (items.contains(newMsgBean)){
            Logger2.error("chat update");
            int index = items.indexOf(newMsgBean);
            notifyItemChanged(index + getHeaderCount());
        }else {
            Logger2.error("chat add");
            appendItem(newMsgBean);
        }
    }

    private int screenWidth, screenHeight;
    public void setListener(ChatActionListener listener) {
        this.listener = listener;
    }

    public interface ChatActionListener{
        void onNewTypeClick();
        void onAvatarClick(ImMessageBean.SenderInfoBean senderInfo);
        void onResendClick(ImMessageBean msg, int position);
    }
}
