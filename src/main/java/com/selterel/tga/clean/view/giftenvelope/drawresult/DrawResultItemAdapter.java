/*
 * Binds each draw record to a row with an avatar, a name, a count and a gift image. Hidden users
 * are shown with a bundled avatar, a trimmed nickname and purple text, and everyone else keeps
 * their own avatar and name in white. Gift images are looked up by name in the local gift cache.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.selterel.basedomain.entity.clean.DrawEnvelopeDetailBean;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;

public class DrawResultItemAdapter extends HeaderFooterAdapter<DrawEnvelopeDetailBean.DrawContent>{

    protected DrawResultItemAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_draw_result, layoutManager);
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, DrawEnvelopeDetailBean.DrawContent item) {
        // The avatar and name start from the record's own values and are replaced below only for
        // hidden users.
        SimpleImageView avatarImageView = (SimpleImageView) holder.getView(R.id.siv_avatar);
        String avatar = item.getAvatar();
        String userName = item.getUserName();
        if (item != null && item.getStealthy() != null && item.getStealthy().isHide()) {
            avatar = Uri.parse("res://" + context.getPackageName() + "/2130838654").toString();
            userName = item.getStealthy().getNickname();
            if (userName != null && userName.length() >= 5) {
                // Keeps the characters from index 4 up to the one before the last, so a
                // 10-character nickname yields indices 4 to 8. A 5-character nickname becomes
                // empty, and the text update below is then skipped.
                userName = userName.substring(4, userName.length() - 1);
            }
            // Both branches set the colour because rows are reused, and one branch alone would
            // leave the other branch's colour in place.
            holder.getTextView(R.id.tv_name).setTextColor(context.getResources().getColor(R.color.purple));
        } else {
            holder.getTextView(R.id.tv_name).setTextColor(context.getResources().getColor(R.color.white));
        }
        // An empty avatar leaves the image view untouched.
        if (!TextUtils.isEmpty(avatar)) {
            ImageCacheUtil.load(avatarImageView, avatar);
        }
        if (!TextUtils.isEmpty(userName)) {
            holder.getTextView(R.id.tv_name).setText(userName);
        }
        // Shows the count followed by the "个" suffix.
        holder.getTextView(R.id.tv_num).setText(item.getCount() + "个");
        SimpleImageView giftView = (SimpleImageView) holder.getView(R.id.siv_gift);
        // The gift image comes from the local GiftCache by gift name. Nothing loads when the gift
        // is not cached.
        Gifts gift = GiftCache.getInstance().findGift(item.getName());
        if(gift != null && !TextUtils.isEmpty(gift.getImageUrl())) {
            ImageCacheUtil.load(giftView, gift.getImageUrl());
        }
    }

}
