/*
 * Countdown display built on a Dagger-injected RelativeLayout inflated from layout_fb_countdown.
 * createComponent fills the presenter field, and init then hands that presenter to the base class.
 * The number is drawn in a bold font loaded from assets. setNumWithAnim replaces the digit and
 * replays a shrink animation, and release unsubscribes the held Subscription on top of the base
 * class's release.
 */
package com.selterel.tga.clean.commonlive.fireboxview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;

import javax.inject.Inject;

import rx.Subscription;

public class CountdownView extends DaggerRelativeLayout<ViewInjectorComponent, CountdownPresenter.CountdownContractView, CountdownPresenter> implements CountdownPresenter.CountdownContractView {
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.completeView)
    View completeView;
    @BindView(R.id.completeStage)
    TextView completeStage;
    private Context context;
    private Subscription subscription;
    private AnimatorSet animatorSet;

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface(context);
    }

    @Inject
    CountdownPresenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.layout_fb_countdown;
    }

    @Override
    public CountdownPresenter init() {
        return presenter;
    }

    @NonNull
    @Override
    @SuppressWarnings({"NullableProblems", "unchecked"})
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent parentComponent) {
        // Injection has to happen here so that presenter is set before init returns it; before
        // this runs, the field is still null.
        ViewInjectorComponent component = parentComponent.getViewInjector();
        component.inject(this);
        return component;
    }

    private void initTypeface(Context context) {
        this.context = context;
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "num_bold.ttf");
        num.setTypeface(typeface);
    }

    /**
     * Cancels an unfinished animation so the scale restarts from 1.6. Both axes shrink from 1.6 to
     * 0.9 over 750ms, and AccelerateInterpolator(2.4) makes the shrink start slow and end fast.
     */
    private void setNumWithAnim(long num) {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        this.num.setText(String.valueOf(num));
        this.num.setVisibility(View.VISIBLE);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this.num, "scaleX", 1.6f, 0.9f).setDuration(750);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this.num, "scaleY", 1.6f, 0.9f).setDuration(750);
        animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.setInterpolator(new AccelerateInterpolator(2.4f));
        animatorSet.start();
    }

    @Override
    public void release() {
        super.release();
        // The field is nulled after unsubscribing, so a second release does nothing here.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
