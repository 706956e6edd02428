/*
 * A floating menu anchored to the bottom-right corner. All inflated ImageButton children are
 * stacked in that corner. The one with id R.id.menu_toggle, or a newly created one, acts as the
 * toggle, and the rest are hidden menu items. Clicking the toggle flips the opened flag through
 * openMenu or closeMenu, which either animate each item into a vertical column above the toggle or
 * snap it there. Item clicks are reported by view id to OnMenuClickListener, and open and close
 * transitions are reported to OnMenuChangeListener.
 */
package com.selterel.tga.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.R;
import com.selterel.tga.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ToggleMenu extends RelativeLayout {
    private ImageButton toggleButton;
    private Drawable toggleIcon;
    private int itemSpacing;
    /**
     * Flipped at the start of openMenu and closeMenu, before any animation ends, so a toggle click
     * during an animation starts the opposite one.
     */
    private boolean opened;

    /**
     * Holds every non-toggle child in inflation order; index i decides how far item i travels when
     * the menu opens.
     */
    private List<ImageButton> menuItems = new ArrayList<>();
    private OnMenuClickListener menuClickListener;
    private OnMenuChangeListener menuChangeListener;

    public ToggleMenu(Context context) {
        this(context, null);
    }

    public ToggleMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Attribute index 0 is the toggle icon and index 1 the item spacing, with an 8 dp default
        // converted to pixels. The array is recycled once both values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleMenu);


        toggleIcon = typedArray.getDrawable(0);

        int defaultSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, context.getResources().getDisplayMetrics());
        itemSpacing = typedArray.getDimensionPixelSize(1, defaultSpacing);


        typedArray.recycle();
    }

    /**
     * 加载完成时，寻找到 ToggleButton，并且为其余的Item添加到menuItems列表中。
     * 如果在布局中没有声明 ToggleButton，则自动添加一个ToggleButton
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Every child must be an ImageButton with RelativeLayout.LayoutParams; any other view
            // or params type throws ClassCastException here or at the params cast below.
            ImageButton child = (ImageButton) getChildAt(i);
            if (child.getId() == R.id.menu_toggle) {
                toggleButton = child;
            } else {
                child.setVisibility(GONE);  // 默认隐藏，除开ToggleButton。不论是否布局布置已进行隐藏

                // Reports the clicked view's id, and does nothing while no OnMenuClickListener is
                // set.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (menuClickListener != null) {
                            menuClickListener.onMenuItemClick(view.getId());
                        }
                    }
                });

                menuItems.add(child);
            }

            RelativeLayout.LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // All children, the toggle included, share the bottom-right corner. Items later move
            // up only through translationY, so their layout position never changes.
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            child.setBackgroundColor(Color.TRANSPARENT);

            child.setLayoutParams(layoutParams);
        }

        // When no toggle is declared, one is created from the attribute icon and added last, so it
        // draws above the items.
        if (toggleButton == null) {
            toggleButton = new ImageButton(getContext());
            toggleButton.setId(R.id.menu_toggle);
            toggleButton.setImageDrawable(toggleIcon);
            toggleButton.setBackgroundColor(Color.TRANSPARENT);

            RelativeLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(toggleButton, params);
        } else {
            // A declared toggle is brought to the front so that items stacked in the same corner
            // do not cover it.
            toggleButton.bringToFront();
        }

        // The handler reads opened at click time, so it stays in step with calls to openMenu and
        // closeMenu made from code.
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (opened) {
                    closeMenu(true);
                } else {
                    openMenu(true);
                }
            }
        });
    }

    /**
     * 打开菜单的Item
     *
     * @param animated 是否需要动画
     */
    public void openMenu(final boolean animated) {
        // Opening returns early whenever Utils.isFastClick() reports true; closing has no such
        // check.
        if (Utils.isFastClick()) {
            return;
        }
        if (!opened) {
            opened = true;

            final int size = menuItems.size();
            for (int i = 0; i < size; i++) {
                final int index = i;
                final ImageButton button = menuItems.get(i);
                if (animated) {
                    // The open animator is built once per item and reused from the view tag on
                    // later openings.
                    AnimatorSet animatorSet = (AnimatorSet) button.getTag(R.id.menu_open);
                    if (animatorSet == null) {
                        // 放大的动画
                        ValueAnimator hideAnimator = ValueAnimator.ofFloat(0, 1)
                                .setDuration(100);
                        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                button.setScaleX(value);
                                button.setScaleY(value);
                            }
                        });

                        // 移动的动画
                        ValueAnimator moveAnimator = ValueAnimator.ofFloat(0, 1)
                                .setDuration(200);
                        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                double angle = Math.PI / ((size - 1) * 2);
                                // Item i ends 45 dp × (i+1) above its start. For example, item 0
                                // ends at -45 dp and item 2 at -135 dp, which is -405 px at
                                // density 3.
                                float dis = (float) (value * (DensityUtil.getInstance().dpToPx(45f) * -1 * (index + 1)));
                                button.setTranslationY(dis);
                            }
                        });

                        animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        // The 100 ms scale from 0 to 1 runs first, then the 200 ms upward move,
                        // both under one accelerating interpolator.
                        animatorSet.playSequentially(hideAnimator, moveAnimator);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                // Items become visible only when the set starts, and onMenuOpened
                                // fires once per item, not once per menu.
                                button.setVisibility(VISIBLE);
                                if (menuChangeListener != null) {
                                    menuChangeListener.onMenuOpened();
                                }
                            }
                        });
                        animatorSet.start();

                        button.setTag(R.id.menu_open, animatorSet);
                    }

                    animatorSet.start();
                } else {
                    // Without animation the item jumps straight to its open offset and full scale,
                    // and onMenuOpened is again called once per item.
                    double angle = Math.PI / ((size - 1) * 2);
                    float dis = (float) ((DensityUtil.getInstance().dpToPx(45f) * -1 * (i + 1)));
                    button.setTranslationY(dis);
                    button.setScaleX(1);
                    button.setScaleY(1);
                    button.setVisibility(VISIBLE);

                    if (menuChangeListener != null) {
                        menuChangeListener.onMenuOpened();
                    }
                }
            }
        }

    }

    /**
     * 关闭菜单的Item
     *
     * @param animated 是否需要动画
     */
    public void closeMenu(boolean animated) {
        if (opened) {
            opened = false;

            final int count = menuItems.size();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final ImageButton button = menuItems.get(i);
                if (animated) {
                    AnimatorSet animatorSet = (AnimatorSet) button.getTag(R.id.menu_close);
                    if (animatorSet == null) {
                        // This first 100 ms animator slides the item from its open offset back to
                        // 0. The following 200 ms animator shrinks it from scale 1 to 0.
                        ValueAnimator showAnimator = ValueAnimator.ofFloat(1, 0)
                                .setDuration(100);
                        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                double angle = Math.PI / ((count - 1) * 2);
                                float dis = (float) (value * (DensityUtil.getInstance().dpToPx(45f) * -1 * (index + 1)));
                                button.setTranslationY(dis);
                            }
                        });

                        ValueAnimator moveAnimator = ValueAnimator.ofFloat(1, 0)
                                .setDuration(200);
                        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                button.setScaleX(value);
                                button.setScaleY(value);
                            }
                        });

                        animatorSet = new AnimatorSet();
                        animatorSet.setInterpolator(new AccelerateInterpolator());
                        animatorSet.playSequentially(showAnimator, moveAnimator);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Items are hidden only after the whole set ends, and onMenuClosed
                                // fires once per item.
                                button.setVisibility(GONE);
                                if (menuChangeListener != null) {
                                    menuChangeListener.onMenuClosed();
                                }
                            }
                        });

                        button.setTag(R.id.menu_close, animatorSet);
                    }
                    animatorSet.start();
                } else {
                    // Without animation the item resets at once to no translation, zero scale and
                    // GONE, which matches the end state of the animated close.
                    button.setTranslationX(0);
                    button.setTranslationY(0);
                    button.setScaleX(0);
                    button.setScaleY(0);
                    button.setVisibility(GONE);

                    if (menuChangeListener != null) {
                        menuChangeListener.onMenuClosed();
                    }
                }
            }
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnMenuChangeListener(OnMenuChangeListener listener) {
        // Both listeners may stay null, and every callback site checks before calling.
        menuChangeListener = listener;
    }

    public interface OnMenuClickListener {
        /**
         * 菜单点击事件监听
         *
         * @param id 点击按钮的ID
         */
        void onMenuItemClick(int id);
    }

    public interface OnMenuChangeListener {
        /**
         * 菜单打开的状态的监听
         */
        void onMenuOpened();

        /**
         * 菜单关闭的状态的监听
         */
        void onMenuClosed();
    }
}
