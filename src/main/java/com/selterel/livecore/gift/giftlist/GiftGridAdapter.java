/*
 * Adapts a list of Gifts into grid cells, binding each cell's selection background, image or
 * looping animation, polymer progress ring, price label with currency icon, lucky and combo icons,
 * and a stock or free count badge. Frame animations sit in a static map keyed by the gift's
 * background icon string, shared by every adapter instance and checked for recycled bitmaps on
 * each lookup. The adapter listens to every cell's touches and long presses. A long press on a
 * tagged row starts "describing" and reports the gift to DescribeListener; the next release or
 * cancel ends it and reports a null gift.
 */
package com.selterel.livecore.gift.giftlist;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selterel.livearch.layout.adapter.ListAdapter2;
import com.selterel.livearch.router.imageload.ImageLoader;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livecore.R;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.gift.sendwindow.CircleProgressBar;
import com.selterel.livecore.gift.window.GiftWindowTheme;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class GiftGridAdapter extends ListAdapter2 implements View.OnLongClickListener,
        View.OnTouchListener {

    /**
     * Static, so one call to setAnimationsEnabled affects every adapter from its next bind on.
     */
    private static boolean animationsEnabled = false;
    /**
     * Created lazily by cacheAnimation. Until then every lookup returns null.
     */
    private static Map<String, AnimationDrawable> animationCache = null;
    private DescribeListener listener;

    /**
     * Set by onLongClick and cleared by onTouch on release. Only while it is true does onTouch
     * consume events.
     */
    private boolean isDescribing = false;
    private GiftWindowTheme windowStyle;


    public GiftGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItemView((GiftViewHolder) holder, position);
    }

    public static void setAnimationsEnabled(boolean enabled){
        animationsEnabled = enabled;
    }

    public void setWindowStyle(GiftWindowTheme windowStyle) {
        this.windowStyle = windowStyle;
    }

    public void setOnItemClickListener(DescribeListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any animation already stored under the same key. A null key is accepted by HashMap,
     * but getCachedAnimation never finds it, since it rejects empty keys.
     */
    public static void cacheAnimation(AnimationDrawable animation, String key){
        if (animationCache == null){
            animationCache = new HashMap<String, AnimationDrawable>();
        }
        animationCache.put(key, animation);
    }

    /**
     * The adapter itself is installed as touch and long-click listener on each row, so all rows
     * share the one isDescribing flag.
     */
    public GiftViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_peo_gift_lzc, parent, false);
        view.setOnTouchListener(this);
        view.setOnLongClickListener(this);
        return new GiftViewHolder(view);

    }

    /**
     * Every branch sets each view it touches, because recycled holders keep whatever the previous
     * item left on them.
     */
    public void bindItemView(GiftViewHolder giftViewHolder, int position) {
        Gifts item = (Gifts) getItem(position);
        if(item==null){
            return;
        }
        if (item.isSelect()) {
            giftViewHolder.itemLayout.setBackgroundResource(R.drawable.item_gift);
        } else {
            giftViewHolder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        // A cached animation for this gift is stopped first, even if it will be restarted below,
        // so an unselected cell never keeps one running.
        AnimationDrawable animation = getCachedAnimation(item.getBackgroundAppIcon2());
        if (animation != null && animation.isRunning())
            animation.stop();
        // An unfinished polymer gift always shows the static image with its progress, whether or
        // not it is selected or has an animation.
        if (item.isPolymer() && !item.isPolymerComplete()) {
            giftViewHolder.progressBar.setVisibility(View.VISIBLE);

            // A fraction is scaled and truncated. For example, 0.456 gives 45 and the label "45%".
            int progressValue = (int) (item.getPolymerProgress() * 100);
            giftViewHolder.progressBar.setProgress(progressValue);
            giftViewHolder.progressBar.setText(progressValue + "%");
            giftViewHolder.giftImage.setBackground(null);
            ImageLoader.load(item.getImageUrl(), giftViewHolder.giftImage);
            giftViewHolder.giftImage.setImageAlpha(0xFF);
        } else {
            giftViewHolder.progressBar.setProgress(0);
            giftViewHolder.progressBar.setVisibility(View.GONE);
            // The animation plays only when animations are enabled, the gift is selected and a
            // valid cached animation exists. Otherwise the static image is loaded.
            if (animationsEnabled && item.isSelect() && animation != null) {
                animation.setOneShot(false);
                giftViewHolder.giftImage.setBackground(animation);
                animation.start();
                // Alpha 0 hides the foreground image so the animation set as background shows
                // through. The other branches restore 0xFF.
                giftViewHolder.giftImage.setImageAlpha(0x00);
            } else {
                giftViewHolder.giftImage.setBackground(null);
                ImageLoader.load(item.getImageUrl(), giftViewHolder.giftImage);
                giftViewHolder.giftImage.setImageAlpha(0xFF);
            }
        }
        if (windowStyle != null)
            giftViewHolder.nameText.setTextColor(windowStyle.getGiftNameColor());
        giftViewHolder.nameText.setText(item.getTitle());
        String countStr = "";

        // An empty title skips price handling entirely, so the count text gets the fixed label and
        // keeps whatever compound drawable the recycled view had.
        if (TextUtils.isEmpty(item.getTitle())) {
            countStr = "未知定价";
        } else {
            int costType = item.getCostType();
            // Six dp in pixels, subtracted from each icon's width and height so the icon is drawn
            // smaller than its intrinsic size.
            int dimensionPixelOffset = DensityUtil.dip2px(context, 6.0F);
            // Cost types 3 and 4, or a zero cost of any type, show the free label with no icon.
            // This check runs before the type 1 and 2 branches.
            if (costType == 3 || costType == 4 || item.getCostValue() == 0) {
                countStr = "免费";
                giftViewHolder.countText.setCompoundDrawables(null, null, null, null);
            } else if (costType == 1) {
                // Type 1 prices go through formatCost, which multiplies by 100. A cost of 0.5 is
                // shown as "50".
                countStr = formatCost(item.getCostValue());
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_user_longbi_small);
                drawable.setBounds(0, 0, drawable.getMinimumWidth() - dimensionPixelOffset, drawable.getMinimumHeight() - dimensionPixelOffset);
                giftViewHolder.countText.setCompoundDrawables(null, null, drawable, null);
            } else if (costType == 2) {
                // Type 2 prices are truncated toward zero, so 12.9 shows as "12".
                countStr = String.valueOf((int) item.getCostValue());
                Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_user_longdou);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth() - dimensionPixelOffset, drawable1.getMinimumHeight() - dimensionPixelOffset);
                giftViewHolder.countText.setCompoundDrawables(null, null, drawable1, null);
            }
        }
        giftViewHolder.countText.setText(countStr);
        giftViewHolder.luckyIcon.setVisibility(item.isLucky() ? View.VISIBLE : View.GONE);

        giftViewHolder.continueIcon.setVisibility(item.getComboInterval() > 0 ? View.VISIBLE : View.GONE);
        // A positive stock count takes precedence over the kind-4 free count. Counts above 99 are
        // capped to the text "99+".
        int stockNum = item.getStockGiftNum();
        if (stockNum > 0) {
            if (stockNum > 99) {
                giftViewHolder.freeNumText.setText("99+");
            } else {
                giftViewHolder.freeNumText.setText(String.valueOf(item.getStockGiftNum()));
            }
            giftViewHolder.freeNumText.setVisibility(View.VISIBLE);
        } else if (item.getKind() == 4) {
            if (item.getFreeGiftNum() > 0) {
                giftViewHolder.freeNumText.setText(String.valueOf(item.getFreeGiftNum()));
                giftViewHolder.freeNumText.setVisibility(View.VISIBLE);
            } else {
                giftViewHolder.freeNumText.setVisibility(View.GONE);
            }
        } else {
            giftViewHolder.freeNumText.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the animation only if the key is non-empty, present, and every frame still has a
     * live bitmap. A missing or recycled bitmap evicts the entry and returns null.
     */
    public static AnimationDrawable getCachedAnimation(String key){
        if (animationCache != null && !TextUtils.isEmpty(key) && animationCache.containsKey(key)){
            AnimationDrawable result = animationCache.get(key);
            try {
                for (int i = 0; i < result.getNumberOfFrames(); i++) {
                    // A frame that is not a BitmapDrawable throws ClassCastException. The catch
                    // then returns null but leaves the entry in the map.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) result.getFrame(i);
                    if (bitmapDrawable.getBitmap() == null || bitmapDrawable.getBitmap().isRecycled()) {
                        animationCache.remove(key);
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }
        return null;
    }

    /**
     * Empties the shared map for all adapters. Animations already attached to views are not
     * stopped here.
     */
    public static void clearAnimationCache(){
        if (animationCache != null){
            animationCache.clear();
        }
    }

    /**
     * Null or empty input gives "0". Otherwise the value is multiplied by 100, rounded half-up to
     * two decimals, and then truncated to an int. For example, 2.999 becomes 299.9, then 299.90,
     * then "299".
     */
    public static String formatCost(Object cost){
        if (cost == null || TextUtils.isEmpty(cost.toString()))
            return "0";
        // Non-Double input is parsed from its toString. Non-numeric text throws
        // NumberFormatException to the caller.
        Double value = cost instanceof Double ? (Double)cost : Double.valueOf(cost.toString());
        value = value*100;
        // Built from the double itself, so the rounding acts on the binary value of value*100, not
        // on a decimal string.
        BigDecimal b = new BigDecimal(value);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.valueOf((Double.valueOf(f1).intValue()));
    }

    @Override
    public boolean onLongClick(View v) {
        // Only views tagged with the ViewHolder of a row still in the adapter start describing.
        // Returning false leaves the long press unconsumed.
        int position = v.getTag() instanceof RecyclerView.ViewHolder
                ? ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition() : RecyclerView.NO_POSITION;
        if (position != RecyclerView.NO_POSITION && listener != null) {
            LogUtil.log(">>>GiftGridAdapter---onTouch---isDescribe:" + isDescribing + "---onLongClick!!!");
            // The flag is set before the listener is notified, so the following ACTION_UP reaches
            // onTouch with describing already true.
            isDescribing = true;
            Gifts gift = (Gifts) getItem(position);
            listener.onDescribeChanged(isDescribing,gift, position);
        }
        return false;
    }
    /**
     * Returning false for every event that does not end a description lets the view run its own
     * touch handling, which is what detects the long press.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtil.log(">>>GiftGridAdapter---onTouch---getAction:" + event.getAction() + " ---isDescribe:" + GiftGridAdapter.this.isDescribing + "");
        if (isDescribing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    isDescribing = false;
                    if (listener != null){
                        // The end of a description is always reported with a null gift and index
                        // 0, whichever row started it.
                        listener.onDescribeChanged(isDescribing,null,0);
                    }
                    // Consumes the release, so the view's own touch handling does not receive it.
                    return true;
            }
        }
        return false;
    }
    /**
     * isShow is true with the pressed gift and its adapter position when a description starts, and
     * false with null and 0 when it ends.
     */
    public interface DescribeListener{
     void onDescribeChanged(boolean isShow,Gifts gift,int index);
    }

    /**
     * Adds a selection callback carrying the adapter, the position and the gift as type T.
     * Listeners of this type can also be passed to setOnItemClickListener, since they are
     * DescribeListeners.
     */
    public interface GenericDescribeListener<T> extends DescribeListener{
        void onItemTouched(RecyclerView.Adapter gridAdapter,int selectedPosition,T selectedGift);
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {

        CircleProgressBar progressBar;
        View itemLayout;
        SimpleImageView giftImage;
        TextView nameText;
        TextView countText;
        ImageView luckyIcon;
        ImageView continueIcon;
        TextView freeNumText;

        /**
         * Looks up each child view once per inflated row. The casts must match the view types in
         * the row layout.
         */
        GiftViewHolder(View itemView) {
            super(itemView);
            progressBar = (CircleProgressBar) itemView.findViewById(R.id.polymerProgress);
            itemLayout = itemView.findViewById(R.id.ly_item_gift);
            giftImage = (SimpleImageView) itemView.findViewById(R.id.img_gift);
            nameText = (TextView) itemView.findViewById(R.id.tv_gift_name);
            countText = (TextView) itemView.findViewById(R.id.tv_gift_count);
            luckyIcon = (ImageView) itemView.findViewById(R.id.iv_lucky_gift);
            continueIcon = (ImageView) itemView.findViewById(R.id.iv_continue_gift);
            freeNumText = (TextView) itemView.findViewById(R.id.tv_free_gift_num);
        }
    }

}
