/*
 * Fills one page of VIP emoji with animated GIFs and reports taps to the base adapter's item
 * listener. Each bound cell gets a GifDrawable from emojiLoader, loaded by file path and reusing
 * the cell's previous drawable through the shared GifDrawableBuilder. Every drawable's frame
 * callback goes to one MultiCallback, which redraws all views registered with it. The layout
 * manager is only held here for the pager adapter to attach.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.tga.R;
import com.selterel.tga.base.adapter.BaseRecyclerAdapter;
import com.selterel.tga.base.adapter.DefaultDrawableProvider;
import com.selterel.tga.base.adapter.ViewHolder;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.MultiCallback;

public class FaceVipEmojiAdapter extends BaseRecyclerAdapter<VipConfigs.Emojis> {

    /**
     * Loader handed to holder.getDrawableByName; it decodes GIFs either from a resource id or from
     * a file path.
     */
    protected DefaultDrawableProvider emojiLoader = new DefaultDrawableProvider() {
        @Override
        public Drawable createDrawable(Context context, int resId) {
            return GifDrawable.createFromResource(context.getResources(), resId);
        }

        @Override
        public Drawable createDrawableByName(Context context, String fileName) {
            GifDrawable gifDrawable = null;
            try {
                // Builds from the file using whatever drawable was passed to with() in
                // onBindItemView; on IOException the stack trace is printed and null is returned.
                gifDrawable = gifRecycler.from(fileName).build();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return gifDrawable;
        }
    };

    private RecyclerView.LayoutManager layoutManager;
    private MultiCallback gifAnimator;
    private GifDrawableBuilder gifRecycler;

    public FaceVipEmojiAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.layoutManager = layoutManager;
        // One MultiCallback for the whole page, so a single invalidation fans out to every
        // GifImageView added to it.
        gifAnimator = new MultiCallback(true);
        gifRecycler = new GifDrawableBuilder();
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_facevip;
    }


    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public void onBindItem(ViewHolder holder, int position) {
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                // The item view's tag must hold its position as an Integer; a null or non-Integer
                // tag throws here.
                int pos = (int) v.getTag();
                VipConfigs.Emojis emojis = getItem(pos);
                if (emojis != null) {
                    listener.onItemClick(v, emojis);
                }
            }
        });
    }

    @Override
    public void onBindItemView(ViewHolder holder, int position) {
        VipConfigs.Emojis emojis = getItem(position);
        String filePath = emojis.getFilePath();

        GifImageView gifImageView = (GifImageView) holder.findView(R.id.gifFaceVip);
        // Hands the cell's current drawable to the builder before the load below, so a decode from
        // file can reuse it.
        gifRecycler.with((GifDrawable) gifImageView.getDrawable());
        GifDrawable drawable = (GifDrawable) holder.getDrawableByName(filePath, emojiLoader);
        // When loading fails, the cell keeps whatever image it had before.
        if (drawable != null) {
            gifImageView.setImageDrawable(drawable);
            drawable.setCallback(gifAnimator);
            gifAnimator.addView(gifImageView);
        }
    }
}
