/*
 * Floats lucky-gift payout rows, each showing a multiplier and a coin count, up 42 px while fading
 * them out. The two start methods fill the items queue, set a per-row duration, and begin playback
 * after 600 ms. Each row, once it has risen past 24 px, starts the next queued row at alpha 0.94,
 * so rows overlap in a chain until the queue is empty. Each finished row removes itself from the
 * container.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.basedomain.entity.LuckyItem;
import com.selterel.tga.R;
import com.selterel.utils.span.DensityUtil;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LuckyGiftView extends RelativeLayout {
    private Context context;
    /**
     * Length in milliseconds of each row's rise-and-fade animation.
     */
    private long duration;
    /**
     * Queue read from the head by playNextItem. startBatchAnimation stores the caller's list here,
     * so playback removes entries from that same list.
     */
    private List<LuckyItem> items = new ArrayList<>();

    public LuckyGiftView(Context context) {
        super(context);
        initView(context);
        Log.i("LHD", "LuckyGiftView1");
    }

    public LuckyGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        Log.i("LHD", "LuckyGiftView2");
    }

    public LuckyGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        Log.i("LHD", "LuckyGiftView3");
    }

    private RelativeLayout container;

    private void initView( Context context) {
        Log.i("LHD", "幸运礼物init");
        this.context = context;
        // Inflating with this as root and attachToRoot true returns the root, so container is this
        // view itself.
        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gift_lucky, this, true);
    }

    /**
     * 创建view
     *
     * @param times 倍率
     * @param count 赢币
     */
    private LinearLayout createItemView( int times, int count) {
        LinearLayout rl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.gift_lucky_item, null);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getContext(), 17.0F));
        rp.addRule(CENTER_VERTICAL);
        rl.setLayoutParams(rp);

        TextView tvMultiple = (TextView) rl.findViewById(R.id.tv_lucky_num);
        TextView tvLuck = (TextView) rl.findViewById(R.id.tv_multiple);

        tvMultiple.setText(String.valueOf(times) + "倍");
        tvLuck.setText("X" + String.valueOf(count));
        Log.i("LHD", "Y:  " + rl.getY());
        container.addView(rl);
        Log.i("LHD", "CreateLuckLayout  = " + container.getChildCount());
        return rl;
    }

    /**
     * An empty list returns without touching any state. One item lasts 2000 ms; otherwise the
     * total is split evenly, so 3000 ms over 3 items gives 1000 ms per row. The no-argument
     * Handler posts to the calling thread's Looper.
     */
    public void startBatchAnimation(long i, List<LuckyItem> items) {
        LogUtil.debug(">>>startAnimation(starAnimate2):" + i + "----------");
        if (items.size() == 0) {
            return;
        }
        this.items = items;
        int size = this.items.size();
        if (size == 1) {
            this.duration = 2000;
        } else {
            this.duration = i / size;
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playNextItem(1f);
            }
        }, 600);
    }

    /**
     * Replaces whatever is queued with this single item and stretches its duration by 1.5, so 1000
     * gives 1500 ms.
     */
    public void startSingleAnimation(long l, LuckyItem luckyItem) {
        LogUtil.debug(">>>startAnimation(startAimate):" + l + "----------");
        items.clear();
        this.items.add(luckyItem);
        this.duration = (long) (l * 1.5);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playNextItem(1f);
            }
        }, 600);
    }

    /**
     * alpha is the row's starting opacity: 1 for the first row and 0.94 for each row triggered by
     * the one before. A null or zero-count item stops this call without starting another row.
     */
    private void playNextItem(float alpha) {
        if (items.size() > 0) {
            final LuckyItem item = items.remove(0);
            if (item == null || item.getCount() == 0) {
                return;
            }
            LogUtil.debug(">>>startAnimation:" + item.getCount() + "----------");
            final LinearLayout rl = createItemView(item.getTimes(), item.getCount());
            rl.setVisibility(View.VISIBLE);
            // The tag marks a row that has not yet triggered the next one. Clearing it at the
            // first crossing ensures each row starts the next row only once.
            rl.setTag("luck");
            //位移
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rl, PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0, -42)
                    , PropertyValuesHolder.ofFloat(ALPHA, alpha, 0));
            animator.setDuration(duration);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    LogUtil.debug(">>>startAnimation:" + item.getCount() + "----end");
                    // Each row removes itself from the container when its animation ends.
                    container.removeView(rl);
                }
            });
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // getAnimatedValue returns the first property's value, here the Y translation,
                    // which runs from 0 to -42.
                    float value = (float) animation.getAnimatedValue();
                    // 位移超过一定位置时播放下一个
                    if (value <= -24.0F && rl.getTag() != null) {
                        rl.setTag(null);
                        LogUtil.debug(">>>startAnimation----onAnimationUpdate.tag: " + rl.getTag());
                        playNextItem(0.94f);
                    }
                }}
            );

        }
    }
}
