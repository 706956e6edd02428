/*
 * Binds rows of the contribution ranking: a rank badge, level, avatar and nickname for each row.
 * The top three use their own layout through ContributeItemTypeSelector. getItemCount is fixed at
 * ten, and the null-item branches give missing rows a blank avatar and a gray default name. In
 * rank mode 0, hidden users show a fixed in-app avatar, a trimmed stealth nickname, no level and
 * no user-card click. Other filled rows open a user card dialog when the avatar is tapped.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.coreviews.level.LevelView;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.utils.Utils;

public class ContributeListAdapter extends HeaderFooterAdapter<RankItem> {

    /**
     * The rank type the list was opened with. Only mode 0 applies the hidden-user treatment.
     */
    private int rankMode;

    protected ContributeListAdapter(Context context, ContributeItemTypeSelector typeSupport
            , RecyclerView.LayoutManager layoutManager, int rankMode) {
        super(context, typeSupport, layoutManager);
        this.rankMode = rankMode;
    }

    @Override
    public int getItemCount() {
        // Always ten rows. For rank types other than 0 the presenter keeps up to 30 items, of
        // which only the first ten are shown.
        return 10;
    }

    @Override
    protected void onBindItem(ViewHolder viewHolder, int i, RankItem rankItem) {
        //设置是否隐藏中线
        viewHolder.getView(R.id.divider).setVisibility(i == 3 ? View.VISIBLE : View.INVISIBLE);
        LevelView levelView = (LevelView) viewHolder.getView(R.id.img_level);
        if (rankItem != null) {
            levelView.setVisibility(View.VISIBLE);
            // This visibility is set again below, once it is known whether the user is hidden.
            levelView.setLevel("user", rankItem.getNewGrade());
        } else {
            levelView.setVisibility(View.GONE);
        }
        setOrderStyle(viewHolder.getTextView(R.id.tv_order), i);
        SimpleDraweeView iv_rankview = (SimpleDraweeView) viewHolder.getView(R.id.rankview);

        String nickname = "";
        String avatar = "";
        boolean isHide = false;

        // For a hidden user with a nickname of at least five characters, the first four characters
        // and the last one are cut off. A seven-character name keeps the two characters at indices
        // 4 and 5. A five-character name becomes empty, so the default name is shown below.
        if (rankItem != null && rankItem.getStealthy() != null && rankItem.getStealthy().isHide() && rankMode == 0) {
            isHide = true;
            nickname = rankItem.getStealthy().getNickname();
            if (nickname != null && nickname.length() >= 5) {
                nickname = nickname.substring(4, nickname.length() - 1);
            }
            try {
                avatar = Uri.parse("res://" + context.getPackageName() + "/2130838654").toString();
            } catch (Exception e) {
                e.printStackTrace();
                avatar = "";
            }
        } else {
            if (rankItem != null) {
                nickname = rankItem.getUserName();
                avatar = rankItem.getAvatar();
            }
        }

        levelView.setVisibility(isHide || rankItem == null ? View.GONE : View.VISIBLE);

        // The listener is cleared first so a recycled view never keeps the click of a previous
        // row's user.
        iv_rankview.setOnClickListener(null);
        if (rankItem != null) {
            if (!isHide) {
                bindUserCardClick(iv_rankview, rankItem);
            }

            // An empty avatar URL shows icon_avatar_blank instead of starting an image load.
            if (TextUtils.isEmpty(avatar)) {
                iv_rankview.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_avatar_blank));
            } else {
                ImageCacheUtil.loadImage(iv_rankview, avatar, getSpanCount(), true);
            }
        } else {
            iv_rankview.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_avatar_blank));
        }


        // The nickname is parsed as HTML, so markup in names is rendered. An empty name or a
        // missing item shows contribute_default in process_bg_gray.
        if (rankItem != null && !TextUtils.isEmpty(nickname)) {
            viewHolder.getTextView(R.id.tv_username).setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.setText(R.id.tv_username, Html.fromHtml(nickname));
        } else {
            viewHolder.getTextView(R.id.tv_username).setTextColor(context.getResources().getColor(R.color.process_bg_gray));
            viewHolder.setText(R.id.tv_username, context.getResources().getString(R.string.contribute_default));
        }
    }

    /**
     * Opens the user card for the item's id with the send-gift button shown. Taps that
     * Utils.isFastClick reports as too quick are ignored.
     */
    private void bindUserCardClick(SimpleDraweeView iv_rankview, final RankItem item) {
        if (iv_rankview == null || item == null) {
            return;
        }
        iv_rankview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isFastClick()) {
                    QtUserCardDialogFra.builder()
                            .showSendGiftButt(true)
                            .userId(String.valueOf(item.getUserId()))
                            .build()
                            .showDialog(context);
                }
            }
        });
    }

    /**
     * The badge text is position + 1, so row 0 shows 1. Rows 0 to 2 each get their own oval
     * background and every later row uses shape_oral_2, all with white text.
     */
    private void setOrderStyle(TextView orderTv, int position) {
        int color = context.getResources().getColor(R.color.white);
        Drawable bgColor = context.getResources().getDrawable(R.drawable.shape_oral_2);
        switch (position) {
            case 0:
                bgColor = context.getResources().getDrawable(R.drawable.shape_oral_3);
                break;
            case 1:
                bgColor = context.getResources().getDrawable(R.drawable.shape_oral_1);
                break;
            case 2:
                bgColor = context.getResources().getDrawable(R.drawable.shape_oral_4);
                break;
        }
        orderTv.setText(position + 1 + "");
        orderTv.setTextColor(color);
        orderTv.setBackground(bgColor);
    }


}
