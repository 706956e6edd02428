/*
 * Renders one chat message row. The constructor inflates the row layout and sets padding of 5dp
 * horizontally and 7dp vertically. bind picks a background from the sender's identity type,
 * chooses between a plain text line and a VIP layout with an animated face image, and applies the
 * given text size in sp. One padding Rect is reused across binds. createBackground builds the
 * rounded, stroked drawables used by identity types that get a drawn shape instead of an image.
 */
package com.selterel.pkroom.pk.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.span.BaseMsgSpanBean;
import com.selterel.pkroom.pk.chat.span.ChatSpanBean;
import com.selterel.utils.span.DensityUtil;

public class ChatMsgViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView contentView;
    private SimpleDraweeView gifView;
    private View vipLayout;
    private int textSize = 14;
    private Context context;
    /**
     * Padding shared by the content view and the VIP layout; bind rewrites its top and bottom for
     * each message.
     */
    private Rect padding = new Rect();

    public ChatMsgViewHolder(Context context, int textSize) {
        // Inflated with no parent, so the root's XML layout params are dropped and the
        // RecyclerView supplies defaults.
        super(LayoutInflater.from(context).inflate(R.layout.lzpk_item_room_chat_msg, null));
        this.context = context;
        this.textSize = textSize;

        padding.set(DensityUtil.dp2px(this.context, 5f)
                , DensityUtil.dp2px(this.context, 7f)
                , DensityUtil.dp2px(this.context, 5f)
                , DensityUtil.dp2px(this.context, 7f));

        contentView = (TextView) itemView.findViewById(R.id.item_content);
        vipLayout = itemView.findViewById(R.id.item_vip_layout);
        nameView = (TextView) itemView.findViewById(R.id.item_name);
        gifView = (SimpleDraweeView) itemView.findViewById(R.id.item_gif);
    }

    /**
     * 消息处理的内容依赖bean，注意调用层面的参数传递
     */
    void bind(BaseMsgSpanBean msg, int textSize) {
        // Colors and shadows are set on every bind because rows are recycled between messages.
        this.textSize = textSize;
        contentView.setTextColor(Color.WHITE);
        nameView.setTextColor(Color.WHITE);

        contentView.setShadowLayer(1.0f, 1.0f, 3.0f, context.getResources().getColor(R.color.chat_shadow_color));
        nameView.setShadowLayer(1.0f, 1.0f, 3.0f, context.getResources().getColor(R.color.chat_shadow_color));

        int identityType = msg.getIdentityType();
        // Vertical padding is reset to 7dp first because the audience case below sets it to 0 on
        // this shared Rect, which would otherwise carry over to the next message.
        padding.top = padding.bottom = DensityUtil.dp2px(context, 7f);
        // The content view and the VIP layout get the same background, since only one of them is
        // shown below. Types 5 and 4 use full_pur_vip, 1 uses full_sliver_guard and 2 uses
        // full_gold_guard, while 0 and 3 use drawn shapes. Any other value keeps the previous
        // background.
        if (identityType == 5) {//vip
            contentView.setBackgroundResource(R.mipmap.full_pur_vip);
            vipLayout.setBackgroundResource(R.mipmap.full_pur_vip);
        } else if (identityType == 0) {//观众
            // Type 0 gets a transparent fill and stroke and no vertical padding, so the text sits
            // flat.
            contentView.setBackgroundDrawable(createBackground(0, 0));
            vipLayout.setBackgroundDrawable(createBackground(0, 0));
            padding.top = padding.bottom = 0;
        } else if (identityType == 1) {
            contentView.setBackgroundResource(R.mipmap.full_sliver_guard);
            vipLayout.setBackgroundResource(R.mipmap.full_sliver_guard);
        } else if (identityType == 2) {
            contentView.setBackgroundResource(R.mipmap.full_gold_guard);
            vipLayout.setBackgroundResource(R.mipmap.full_gold_guard);
        } else if (identityType == 3) {
            contentView.setBackgroundDrawable(createBackground(0, Color.parseColor("#78FFDFAC")));
            vipLayout.setBackgroundDrawable(createBackground(0, Color.parseColor("#78FFDFAC")));
        } else if (identityType == 4) {
            contentView.setBackgroundResource(R.mipmap.full_pur_vip);
            vipLayout.setBackgroundResource(R.mipmap.full_pur_vip);
        }
        // VIP emoji messages hide the content view and put the text in nameView inside vipLayout,
        // next to the face image.
        if (msg instanceof ChatSpanBean && ((ChatSpanBean) msg).hasVipEmoji()) {
            contentView.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            nameView.setText(((ChatSpanBean) msg).getMsgSpan());
            String url = ((ChatSpanBean) msg).getVipFaceUrl();
            // A null face URL leaves gifView with whatever controller it last had.
            if (url != null) {
                // setAutoPlayAnimations starts an animated image as soon as it loads.
                com.facebook.drawee.controller.AbstractDraweeController controller =
                        com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                                .setUri(Uri.parse(url)).setAutoPlayAnimations(true).build();
                gifView.setController(controller);
            }
            // LinkMovementMethod lets clickable spans in the message respond to taps.
            nameView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentView.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
            contentView.setText(msg.getMsgSpan());
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Sizes are in sp, so the 14, 16 and 18 steps follow the user's font scale.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        vipLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * Builds a rectangle with 4dp rounded corners, the given fill and a 0.6dp stroke. A color of 0
     * is fully transparent.
     */
    Drawable createBackground(int color, int colorStroke) {
        float corner = DensityUtil.dp2px(context, 4f);
        // GradientDrawable takes eight values, an x and a y radius for each of the four corners.
        float radius[] = new float[]{corner, corner, corner, corner, corner, corner, corner, corner};
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radius);
        gd.setColor(color);
        gd.setStroke(DensityUtil.dp2px(context, 0.6f), colorStroke);
        return gd;
    }
}
