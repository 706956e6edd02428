/*
 * Shows entry banners for VIP, guard and noble users one at a time. enter() displays an entity at
 * once when nothing is animating; otherwise enqueue() files it into one of nine tier lists.
 * setContent() picks the icon, background and colors by tier, buildContent() assembles the spanned
 * text, and playAnimations() slides the view in, holds it and slides it out. When that sequence
 * ends, the listener clears the animating flag and pulls the next entity through
 * getVipJoinRoomEventFromQueue(), so queued entries play back to back in priority order.
 */
package com.selterel.pkroom.pk.view.enterroom;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;
import com.selterel.pkroom.pk.chat.span.ChatSpanFactory;
import com.selterel.pkroom.pk.util.LevelBitmapUtil;
import com.selterel.pkroom.pk.util.UserInfoHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * VIP 进场效果
 */

public class VipEnterRoomView extends RelativeLayout {
    /**
     * One FIFO list per tier, taken from index 0; getVipJoinRoomEventFromQueue() drains them in a
     * fixed order, noble level 3 and up first and plain VIP last, not in declaration order.
     */
    private final List<EnterRoomEntity> vipQueue = new LinkedList<>();
    private final List<EnterRoomEntity> silverQueue = new LinkedList<>();
    private final List<EnterRoomEntity> silverYearQueue = new LinkedList<>();
    private final List<EnterRoomEntity> goldYearQueue = new LinkedList<>();
    private final List<EnterRoomEntity> purpleQueue = new LinkedList<>();
    private final List<EnterRoomEntity> goldQueue = new LinkedList<>();
    private final List<EnterRoomEntity> nobleQueue = new LinkedList<>();
    private final List<EnterRoomEntity> nobleLevel2Queue = new LinkedList<>();
    private final List<EnterRoomEntity> nobleLevel1Queue = new LinkedList<>();

    /**
     * Starts true; while false, enter() hides the view and discards incoming entities without
     * queueing them.
     */
    private boolean enabled = true;
    /**
     * True from showEntry() until the animator set ends or is cancelled; it decides whether
     * enter() shows an entity now or queues it.
     */
    private boolean animating;
    private int slideDistance;
    /**
     * Assigned in the constructor so the null check in playAnimations() passes; each play replaces
     * it with a new set.
     */
    private AnimatorSet animatorSet;

    private View contentView;
    private EnterRoomTextView contentText;

    public VipEnterRoomView(Context context) {
        this(context, null);
    }

    public VipEnterRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipEnterRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated without attaching so layout params are generated against this parent, then
        // added explicitly below.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.lzpk_layout_vip_enter, this, false);

        contentText = (EnterRoomTextView) contentView.findViewById(R.id.vip_content);

        addView(contentView);

        // Must run after contentText is looked up, since init() sets its movement method.
        init();

        setVisibility(INVISIBLE);

        animatorSet = new AnimatorSet();
    }

    protected void init() {
        slideDistance = dpToPx(250);
        // LinkMovementMethod lets clickable spans in the banner text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A second enter() while the first banner is still sliding goes to enqueue() and waits there
     * until the running set ends.
     */
    public void enter(EnterRoomEntity entity) {
        if (entity == null) return;

        if (!enabled) {
            setVisibility(INVISIBLE);
            return;
        }

        if (!animating) {
            showEntry(entity);
        } else {
            enqueue(entity);
        }

    }

    private void showEntry(EnterRoomEntity entity) {
        // A null here ends the chain started from onAnimationEnd: the flag stays false and the
        // view stays hidden until the next enter().
        if (entity == null || !enabled) return;

        // Set before setContent() so any enter() arriving during the coming animation is queued
        // rather than shown over it.
        animating = true;

        setContent(entity);
    }

    private void setContent(EnterRoomEntity entity) {
        if(entity != null) {
            //贵族等级
            int nobleLevel = entity.getNobleLevel();
            int contentColor = R.color.white;
            int messageColor = R.color.white;
            Drawable drawable;
            int background;
            //图标高度
            int scaleSize = 16;
            // Branch order sets precedence and mirrors the dequeue order: noble level 3 and up
            // beats a gold guard, which beats noble level 2, then silver guard, purple VIP, noble
            // level 1, and anything else falls to the gold VIP style. Only the noble branches keep
            // the 16dp icon height; the others use 12dp.
            if (nobleLevel >= 3) {
                //贵族图标
                drawable = ChatSpanFactory.getNobleDrawable(getContext(), nobleLevel);
                // Levels above 7 get 0 from getLevelBackground(), which setBackgroundResource()
                // treats as no background.
                background = getLevelBackground(nobleLevel);
                //用户名
                contentColor = getLevelColor(nobleLevel);
                //进场消息
                messageColor = getLevelColor(nobleLevel);
            } else if (entity.getGuardType() == 2) {
                //金色守护
                drawable = getResources().getDrawable(entity.isYearGuard() ? R.mipmap.icon_gold_year : R.mipmap.icon_gold);
                background = R.drawable.gold_guard_enter;
                contentColor = R.color.guard_color;
                messageColor = R.color.gold_guard_content;
                scaleSize = 12;
            } else if (nobleLevel == 2) {
                //贵族图标
                drawable = ChatSpanFactory.getNobleDrawable(getContext(), nobleLevel);
                background = getLevelBackground(nobleLevel);
                //用户名
                contentColor = getLevelColor(nobleLevel);
                //进场消息
                messageColor = getLevelColor(nobleLevel);
            } else if (entity.getGuardType() == 1) {
                //银色守护
                drawable = getResources().getDrawable(entity.isYearGuard() ? R.mipmap.icon_silver_year : R.mipmap.icon_silver);
                background = R.drawable.silver_guard_enter;
                contentColor = R.color.guard_color;
                messageColor = R.color.silver_guard_content;
                //图标高度
                scaleSize = 12;
            } else if (entity.getVipType() == 2) {
                //紫色vip
                drawable = getResources().getDrawable(R.mipmap.icon_vip_purple);
                background = R.drawable.purple_enter;
                contentColor = R.color.white;
                messageColor = R.color.purple_enter;
                //图标高度
                scaleSize = 12;

            } else if (nobleLevel == 1) {
                //贵族图标
                drawable = ChatSpanFactory.getNobleDrawable(getContext(), nobleLevel);
                background = getLevelBackground(nobleLevel);
                //用户名
                contentColor = getLevelColor(nobleLevel);
                //进场消息
                messageColor = getLevelColor(nobleLevel);
            } else {
                // Reached by every entity matching no earlier branch, including one whose vipType
                // is neither 1 nor 2, so a directly shown entry still gets a style.
                drawable = getResources().getDrawable(R.mipmap.icon_vip_gold);
                background = R.drawable.yellow_vip_enter;
                contentColor = R.color.white;
                messageColor = R.color.yellow_vip_enter;
                //图标高度
                scaleSize = 12;
            }

            setBackgroundResource(background);

            setVisibility(VISIBLE);

            contentText.setText(buildContent(drawable,entity, contentColor, messageColor, scaleSize));

            playAnimations();
        }

    }

    /**
     * 进场的动画：进入、退出
     */
    private void playAnimations() {
        if (animatorSet == null) return;

        // A fresh AnimatorSet is used for every entry: slide in 500ms, hold 2000ms, slide out
        // 500ms, about 3000ms in total.
        animatorSet = new AnimatorSet();
        // The exit animator carries a 2000ms start delay, so in sequence it begins 2000ms after
        // the slide-in finishes.
        animatorSet.playSequentially(getEnterAnimator(), getExitAnimator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Order matters: the flag is cleared and the finished set's listeners removed
                // before showEntry() replaces animatorSet with a new one through playAnimations().
                animating = false;
                clearAnimation();
                animatorSet.removeAllListeners();
                setVisibility(INVISIBLE);
                // Pulls the highest-priority queued entity; when all lists are empty this passes
                // null and the view simply stays hidden.
                showEntry(getVipJoinRoomEventFromQueue());
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Unlike onAnimationEnd, a cancel does not pull from the queue, so queued entities
                // wait until a later enter() starts a set that runs to its end.
                animating = false;
                setVisibility(INVISIBLE);
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * VIP进场动画
     *
     * @return view移动动画
     */
    private ObjectAnimator getEnterAnimator() {
        // Starts off to the left at -slideDistance and decelerates to its resting position 0.
        ObjectAnimator loginAnimator = ObjectAnimator.ofFloat(this, "translationX", -slideDistance, 0);
        loginAnimator.setDuration(500);
        loginAnimator.setInterpolator(new DecelerateInterpolator());
        loginAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Starts the text view's effect only once the banner has stopped moving.
                contentText.startEffect();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        return loginAnimator;
    }

    /**
     * VIP进场View消失的动画
     *
     * @return view消失的动画
     */
    private ObjectAnimator getExitAnimator() {
        ObjectAnimator exitAnim = ObjectAnimator.ofFloat(this, "translationX", 0, -slideDistance);
        exitAnim.setDuration(500);
        exitAnim.setInterpolator(new DecelerateInterpolator());
        // Holds the banner on screen for 2000ms after the enter animator ends before it slides
        // back to -slideDistance.
        exitAnim.setStartDelay(2000);
        return exitAnim;
    }

    /**
     * @param contentColor  欢迎语和用户名的颜色
     * @param messageColor  进场消息的颜色
     * @param mipmapSize    Drawable的大小
     */
    private SpannableStringBuilder buildContent(Drawable drawable, EnterRoomEntity entity, int contentColor, int messageColor, int mipmapSize) {
        // Builds: scaled tier icon, space, the greeting in contentColor, space, a 12dp level badge
        // drawn from getNewGrade(), space, then, only when a username exists, the bold name and
        // the message in messageColor.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //插入Drawable
        builder.append(ChatSpanFactory.drawableToText(ChatSpanFactory.scaleDrawable(drawable, dpToPx(mipmapSize))));
        builder.append(" ");
        //插入文字
        builder.append(ChatSpanFactory.colorText("欢迎", getResources().getColor(contentColor)));
        builder.append(" ");
        //绘制bitmap添加到Drawable
        builder.append(ChatSpanFactory.drawableToText(ChatSpanFactory.scaleDrawable(new BitmapDrawable(LevelBitmapUtil.createUserLevelBitmap(getContext(), entity.getNewGrade(), 0)), dpToPx(12))));
        builder.append(" ");

        // Without a username the message text is omitted too, leaving only the icon, greeting and
        // badge.
        if (!TextUtils.isEmpty(entity.getUsername())) {
            int userNameStart = builder.length();
            String userName = entity.getUsername();
            // Names longer than 6 chars are cut to 5 plus an ellipsis: "ABCDEFG" becomes
            // "ABCDE...", while a 6-char name is kept whole.
            builder.append(ChatSpanFactory.colorText(entity.getUsername().length() > 6 ? entity.getUsername().substring(0, 5) + "..." : userName, getResources().getColor(contentColor)));
            int userNameEnd = builder.length();
            builder.append(" ");
            builder.append(ChatSpanFactory.colorText(entity.getUserMessage(), getResources().getColor(messageColor)));
            // Bold is applied after the message is appended, using offsets recorded around the
            // name alone, so only the name is bold.
            builder.setSpan(new StyleSpan(Typeface.BOLD), userNameStart, userNameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * 进场的消息 将其添加到对列中
     */
    public void enqueue(EnterRoomEntity entity) {
        if (entity == null) return;
        // An entity whose uid equals getCurrentUid() jumps to the head of nobleQueue, ahead of
        // every tier. While isStealthy() is true, it is dropped.
        String currentUid = UserInfoHelper.getCurrentUid();
        // An empty current uid never matches, so such entities fall through to tier sorting.
        if (!TextUtils.isEmpty(currentUid) && currentUid.equals(entity.getUid())) {
            //优先显示
            if (!UserInfoHelper.isStealthy()) {
                nobleQueue.add(0, entity);
            }
        } else {
            // Same precedence as setContent(), with year guards split into their own lists that
            // are drained before the non-year ones.
            if (entity.getNobleLevel() >= 3) {
                nobleQueue.add(entity);
            } else if (entity.getGuardType() == 2) {
                //添加到金色守护对列
                if (entity.isYearGuard()) {
                    goldYearQueue.add(entity);
                } else {
                    goldQueue.add(entity);
                }
            } else if (entity.getNobleLevel() == 2) {
                nobleLevel2Queue.add(entity);
            } else if (entity.getGuardType() == 1) {
                //添加到银色守护对列
                if (entity.isYearGuard()) {
                    silverYearQueue.add(entity);
                } else {
                    silverQueue.add(entity);
                }
            } else if (entity.getVipType() == 2) {
                //紫色VIP
                purpleQueue.add(entity);
            } else if (entity.getNobleLevel() == 1) {
                nobleLevel1Queue.add(entity);
            } else if (entity.getVipType() == 1) {
                // Entities matching none of these tiers, such as one with no guard or noble level
                // and a vipType other than 1 or 2, are not stored, so they are lost when they
                // arrive during an animation.
                vipQueue.add(entity);
            }
        }
    }

    /**
     * queue中取出一个进场消息
     */

    public EnterRoomEntity getVipJoinRoomEventFromQueue() {
        // Checks the lists strictly in priority order and removes from the head, so within one
        // tier entries come out first in, first out, apart from the viewer's own entry that
        // enqueue() puts at the head. Returns null when every list is empty.
        if (nobleQueue != null && nobleQueue.size() > 0) {
            return nobleQueue.remove(0);
        } else if (goldYearQueue != null && goldYearQueue.size() > 0) {
            return goldYearQueue.remove(0);
        } else if (goldQueue != null && goldQueue.size() > 0) {
            return goldQueue.remove(0);
        } else if (nobleLevel2Queue != null && nobleLevel2Queue.size() > 0) {
            return nobleLevel2Queue.remove(0);
        } else if (silverYearQueue != null && silverYearQueue.size() > 0) {
            return silverYearQueue.remove(0);
        } else if (silverQueue != null && silverQueue.size() > 0) {
            return silverQueue.remove(0);
        } else if (purpleQueue != null && purpleQueue.size() > 0) {
            return purpleQueue.remove(0);
        } else if (nobleLevel1Queue != null && nobleLevel1Queue.size() > 0) {
            return nobleLevel1Queue.remove(0);
        } else if (vipQueue != null && vipQueue.size() > 0) {
            return vipQueue.remove(0);
        } else {
            return null;
        }
    }

    /**
     * 不同等级用的背景图
     */
    public int getLevelBackground(int nobleLevel) {
        // Maps noble levels 1 to 7 to their banner backgrounds; any other level returns 0.
        int background = 0;

        switch (nobleLevel) {
            case 1:
                background = R.mipmap.bg_ruchang_07jian;
                break;
            case 2:
                background = R.mipmap.bg_ruchang_06qi;
                break;
            case 3:
                background = R.mipmap.bg_ruchang_05ling;
                break;
            case 4:
                background = R.mipmap.bg_ruchang_04hou;
                break;
            case 5:
                background = R.mipmap.bg_ruchang_03jun;
                break;
            case 6:
                background = R.mipmap.bg_ruchang_02wang;
                break;
            case 7:
                background = R.mipmap.bg_ruchang_01di;
                break;
        }
        return background;
    }

    /**
     * 不同等级的用户进场文字颜色
     */
    public int getLevelColor(int nobleLevel) {
        // Only levels 6 and 7 get their own text colors; every other level, including 1 to 5,
        // stays white.
        int color = R.color.white;
        switch (nobleLevel) {
            case 6:
                color = R.color.noble_wang_color;
                break;
            case 7:
                color = R.color.noble_di_color;
                break;
        }
        return color;
    }

    //dp转为px
    private int dpToPx(float dp) {
        // Without a context the dp value is returned as pixels, truncated.
        if (getContext() == null) {
            return (int) dp;
        } else {
            final float scale = getContext().getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel: at density 2.75, 250dp gives 687.5 + 0.5 =
            // 688.
            return (int) (dp * scale + 0.5f);
        }
    }


}
