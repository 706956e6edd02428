/*
 * A sliding room panel for a live view: it inflates a subclass layout into itself, adds a shared
 * loading and error overlay on top, and sends taps on that overlay to one abstract handler. The
 * constructor runs setup in a fixed order, so the overlay views exist before listeners are
 * attached. show and hide move the panel up from the bottom in portrait or in from the right in
 * landscape, using the same baseHeight, tabHeight and windowWidth that applyLayoutParams uses to
 * size and anchor it. applyTheme recolours the pager, tabs and loading overlay from a
 * GiftWindowTheme.
 */
package com.selterel.livecore.gift.window;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calvavel.customtablayout.GiftStripPagerTabLayout;

import com.selterel.livecore.R;
import com.selterel.livecore.gift.giftlist.PageIndicatorView;
import com.selterel.livecore.gift.recyclerviewpager.RecyclerViewPager;
import com.selterel.utils.common.AnimUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRoomWindow extends RelativeLayout implements View.OnClickListener {

    /**
     * Each hook runs inside the superclass constructor, so a subclass's getLayout, onPreInflate
     * and onViewsReady run before that subclass's own field initializers and constructor body.
     */
    public BaseRoomWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // setClickListeners needs the overlay and error layouts that initViews looks up, so these
        // calls must stay in this order.
        initViews();
        onViewsReady();
        setClickListeners();
    }

    public View rootView;
    public RelativeLayout loadingLayout;
    public RelativeLayout errorShuLayout;
    public RelativeLayout errorHengLayout;

    public TextView loadingText;
    public GiftStripPagerTabLayout tabLayout;
    public RecyclerViewPager pager;
    public PageIndicatorView indicator;
    /**
     * Chooses between the vertical and horizontal branches in show, hide, applyLayoutParams and
     * applyTheme; it starts as true.
     */
    protected boolean portrait = true;
    /**
     * These sizes default to 0 until something assigns them; with 0 the slide animations start and
     * end at the same place.
     */
    protected int windowWidth;

    protected int tabHeight;
    protected int baseHeight;


    /**
     * Only hide stores its animator here, so the running checks in show and hide see only a hide
     * animation.
     */
    private ObjectAnimator animator;


    protected void initViews() {
        if (getLayout() != 0) {
            // Inside the constructor the window has no parent yet, so getRootView returns this
            // window itself.
            rootView = getRootView();

            onPreInflate();
            // With attachToRoot set to true, inflate returns the root it was given, so layout is
            // this window.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(getLayout(), this, true);

            // Copies the current children into a list, removes them all and adds them back in the
            // same order.
            List<View> subViews = new ArrayList<>();
            for (int i = 0; i < layout.getChildCount(); i++) {
                subViews.add(layout.getChildAt(i));
            }
            layout.removeAllViews();
            for (int i = 0; i < subViews.size(); i++) {
                addView(subViews.get(i));
            }

            //add LoadingView
            View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_room_window_loading_lzc, this, false);
            // The overlay is added last, so RelativeLayout draws it above the inflated content.
            addView(loadingView);

            // These lookups only work after the overlay has been added, because findViewById
            // searches this window's children.
            loadingLayout = (RelativeLayout) findViewById(R.id.rl_giftLoading);
            errorShuLayout = (RelativeLayout) findViewById(R.id.rl_error_shu);
            errorHengLayout = (RelativeLayout) findViewById(R.id.rl_error_heng);
            loadingText = (TextView) findViewById(R.id.tv_gift_list_loading);
        }
    }

    protected void onViewsReady() {

    }

    protected void setClickListeners() {
        loadingLayout.setOnClickListener(this);
        errorShuLayout.setOnClickListener(this);
        errorHengLayout.setOnClickListener(this);

        findViewById(R.id.bt_fush_shu).setOnClickListener(this);
        findViewById(R.id.bt_fush_heng).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All five views registered in setClickListeners end up here, and the handler is not told
        // which one was tapped.
        onContentClick();
    }

    public abstract void onPreInflate();

    protected abstract int getLayout();

    public void setIsPortrait(boolean isPortrait) {
        this.portrait = isPortrait;

    }

    /**
     * show with animate
     */
    public void show() {
        // Cancelling fires the hide listener's onAnimationEnd, which sets GONE and drops focus, so
        // it must happen before the panel is made visible below.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        setVisibility(View.VISIBLE);
        setFocus(true);

        if (portrait) {
            // The start offset is set by hand because the animator does not apply its start value
            // until the 120 ms delay has passed. Without it the panel would appear at its final
            // place and then jump. For example, with baseHeight 600 and tabHeight 100 the panel
            // starts 700 px down and rises to 0 over 180 ms.
            setTranslationX(0);
            setTranslationY(baseHeight + tabHeight);

            ObjectAnimator a = AnimUtils.translateY(this, baseHeight + tabHeight, 0);
            a.setStartDelay(120);
            a.setDuration(180).start();
        } else {
            setTranslationX(windowWidth);
            setTranslationY(0);

            ObjectAnimator a = AnimUtils.translateX(this, windowWidth, 0);
            a.setStartDelay(120);
            a.setDuration(120).start();
        }
    }


    /**
     * hide with animation
     */
    public void hide(boolean withAnim) {
        if (withAnim) {
            if (animator != null && animator.isRunning()) {
                // Returning here stops a second hide from stacking on one that is already running.
                return;
            }
            if (portrait) {
                animator = AnimUtils.translateY(this, 0, baseHeight + tabHeight).setDuration(180);
            } else {
                animator = AnimUtils.translateX(this, 0, windowWidth).setDuration(120);
            }
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility and focus change only once the slide-out has finished, so the
                    // panel stays visible while it moves away.
                    setVisibility(View.GONE);
                    setFocus(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            setVisibility(View.GONE);
            setFocus(false);
        }
    }

    public abstract void onContentClick();

    public LayoutParams applyLayoutParams(LayoutParams lp) {
        if (lp != null) {
            if (portrait) {
                // A tab strip that is INVISIBLE still counts. Only a missing or GONE one is left
                // out, giving 600 instead of 700 for baseHeight 600 and tabHeight 100.
                lp.height = tabLayout == null || tabLayout.getVisibility() == View.GONE ? baseHeight : baseHeight + tabHeight;
                lp.width = LayoutParams.MATCH_PARENT;
                lp.addRule(ALIGN_PARENT_BOTTOM);
            } else {
                lp.width = windowWidth;
                lp.height = LayoutParams.MATCH_PARENT;
                lp.addRule(ALIGN_PARENT_RIGHT);
            }
        }
        // A null argument is returned unchanged as null.
        return lp;
    }


    /**
     * theme
     *
     * @param windowParam theme param
     */
    protected void applyTheme(GiftWindowTheme windowParam) {
        if (windowParam != null) {
            if (pager != null) {
                pager.setBackgroundColor(windowParam.getPagerBackgroundColor());
            }
            if (tabLayout != null) {
                tabLayout.setTabCheckedColor(windowParam.getTabCheckedColor());
                tabLayout.setTabBackground(windowParam.getTabBackground());
                tabLayout.setTabTextColors(windowParam.getTabTextColor(), windowParam.getTabCheckedTextColor());
            }
            if (loadingText != null) {
                loadingText.setTextColor(windowParam.getLoadingTextColor());
            }
            // The loading background is set and the error layout is switched only while the
            // loading overlay is showing.
            if (loadingLayout != null && loadingLayout.getVisibility() == VISIBLE) {
                loadingLayout.setBackgroundColor(windowParam.getLoadingBackgroundColor());

                switchErrorLayout(portrait);
            }

        }
    }

    private void switchErrorLayout(boolean isPortrait) {
        // Portrait shows the Shu error layout and hides the Heng one, and landscape does the
        // reverse. Nothing changes unless both are present.
        if (isPortrait) {
            if (errorHengLayout != null && errorShuLayout != null) {
                errorShuLayout.setVisibility(VISIBLE);
                errorHengLayout.setVisibility(GONE);
            }
        } else {
            if (errorHengLayout != null && errorShuLayout != null) {
                errorShuLayout.setVisibility(GONE);
                errorHengLayout.setVisibility(VISIBLE);
            }
        }
    }


    private void setFocus(boolean focus) {
        setFocusable(focus);
        // Focusable in touch mode is needed for requestFocus to succeed when the device is in
        // touch mode.
        setFocusableInTouchMode(focus);
        if (focus) {
            requestFocus();
        } else {
            clearFocus();
        }
    }
}
