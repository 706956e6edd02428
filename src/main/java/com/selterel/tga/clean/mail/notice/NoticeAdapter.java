package com.selterel.tga.clean.mail.notice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.tga.R;

/**
 * Binds each notice's title and shows its read or unread state.
 */
public class NoticeAdapter extends HeaderFooterAdapter<PushMessageEntity> {


    protected NoticeAdapter(Context context, int resLayoutId, RecyclerView.LayoutManager layoutManager) {
        super(context, resLayoutId, layoutManager);
    }

    @Override
    protected void onBindItem(ViewHolder viewHolder, int i, PushMessageEntity item) {
        // Both branches set the icon level and the title's selected state, because a recycled
        // holder may still carry the other state.
        if (item.isLook()) {
            viewHolder.getImageView(R.id.ivMessageItemIcon).setImageLevel(0);
            viewHolder.getTextView(R.id.tvMessageTitle).setSelected(true);
        } else {
            viewHolder.getTextView(R.id.tvMessageTitle).setSelected(false);
            viewHolder.getImageView(R.id.ivMessageItemIcon).setImageLevel(1);
        }
        viewHolder.getTextView(R.id.tvMessageTitle).setText(item.getTitle());
    }
}
