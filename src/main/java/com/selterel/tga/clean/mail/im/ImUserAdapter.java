package com.selterel.tga.clean.mail.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.view.span.SpanTextBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row per conversation: avatar, badges and name, the last message, its time and the unread
 * count.
 */
public class ImUserAdapter extends HeaderFooterAdapter<ImUserInfoBean> {

    private ImUserBadges badges;
    private boolean lupinMode;

    public ImUserAdapter(Context context, RecyclerView.LayoutManager layoutManager, ImUserBadges badges) {
        super(context, R.layout.item_im_user, layoutManager);
        this.badges = badges;
    }

    public void setLupinMode(boolean lupinMode) {
        this.lupinMode = lupinMode;
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, ImUserInfoBean item) {
        SimpleDraweeView avatar = holder.getView(R.id.iv_im_avatar);
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageCacheUtil.loadImage(avatar, item.getAvatar());
        }
        SpanTextBuilder name = badges != null ? badges.buildUserBadgeSpan(item) : new SpanTextBuilder();
        if (item.getUsername() != null) {
            name.append(Html.fromHtml(item.getUsername()));
        }
        holder.getTextView(R.id.tv_im_name).setText(name.getText());

        ImMessageBean.MsgBean last = item.getLastMessage();
        TextView lastView = holder.getTextView(R.id.tv_im_last_msg);
        // While the screen is captured the message previews are kept off screen.
        lastView.setText(!lupinMode && last != null && last.getContent() != null ? last.getContent() : "");
        holder.getTextView(R.id.tv_im_time).setText(item.getTimestamp() > 0 ? formatTime(item.getTimestamp()) : "");

        TextView unread = holder.getTextView(R.id.tv_im_unread);
        int count = item.getOfflineMsgNum();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        holder.getItemView().setSelected(item.isSelect());
    }

    /**
     * Today's messages show the time of day, older ones the date.
     */
    static String formatTime(long timestamp) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(timestamp);
        boolean today = day.format(date).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(date);
    }
}
