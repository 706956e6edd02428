/*
 * Binds each guard to a circular avatar with a border colour chosen by position, and opens that
 * guard's user card when the avatar is tapped.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.GuardEntity;
import com.selterel.coreviews.b.a.HeaderFooterAdapter;
import com.selterel.coreviews.b.a.ViewHolder;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.ImageCacheUtil;
import com.selterel.tga.R;
import com.selterel.tga.clean.usercard.QtUserCardDialogFra;
import com.selterel.tga.utils.Utils;

public class GuardAvatarAdapter extends HeaderFooterAdapter<GuardEntity> {

    protected GuardAvatarAdapter(Context context, RecyclerView.LayoutManager orientation) {
        super(context, R.layout.guard_item, orientation);
    }

    @Override
    protected void onBindItem(ViewHolder holder, int position, GuardEntity data) {
        // A null entry binds nothing, so a recycled view keeps whatever it showed before.
        if (data == null) {
            return;
        }
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.user_view);
        bindClickListener(view, data);
        // Rounding is reapplied on every bind because the border colour depends on position and
        // views are recycled.
        RoundingParams params = buildRoundingParams(view, position);
        view.getHierarchy().setRoundingParams(params);
        ImageCacheUtil.loadImage(view, data.getAvatar(), getSpanCount(), true);
    }

    private void bindClickListener(final SimpleDraweeView view, final GuardEntity guard) {
        if (view == null || guard == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Utils.isFastClick reports as fast are ignored.
                if (!Utils.isFastClick()) {
                    // The card is built for the guard's numeric user id, passed as a string, with
                    // the send-gift button shown.
                    QtUserCardDialogFra.builder()
                            .showSendGiftButt(true)
                            .userId(String.valueOf(guard.getUserId()))
                            .build()
                            .showDialog(context);
                }
            }
        });
    }

    private RoundingParams buildRoundingParams(SimpleDraweeView userView, int position) {
        // The hierarchy's current params are adjusted here and set back on the hierarchy in
        // onBindItem.
        RoundingParams params = userView.getHierarchy().getRoundingParams();
        int color;
        // Positions 0, 1 and 2 each get their own border colour; every later position is white.
        switch (position) {
            case 0:
                color = Color.parseColor("#ffd40d");
                break;
            case 1:
                color = Color.parseColor("#e5e5e5");
                break;
            case 2:
                color = Color.parseColor("#c4a683");
                break;
            default:
                color = Color.WHITE;
                break;
        }
        // The border width is 1 dp converted to pixels, and the image is clipped to a circle.
        params.setBorder(color, DensityUtil.dpToPx(context, 1.0f));
        params.setRoundAsCircle(true);
        return params;
    }
}
