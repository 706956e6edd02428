/*
 * Plays a countdown followed by a split effect. Up to five numbered image views pulse one after
 * another, from the starting count down to 1, and then the pkImage and kImage views appear and
 * slide apart in opposite directions. Each pulse's end listener hides its own image and reveals
 * the next lower one, so only the current step is visible, and the last pulse triggers
 * playSlideOut. When the slide ends, both slide views are hidden and AnimationCallback.onFinished
 * is called if a callback is present. Every animator uses the duration field, so each step lasts
 * one second.
 */
package com.selterel.pkroom.pk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.util.UiUtils;

public class PkImageAnimator {

    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private ImageView image5;

    private ImageView pkImage;
    private ImageView kImage;

    /**
     * Length in milliseconds of each pulse and of the final slide. A count of 3 takes 3 × 1000 +
     * 1000 = 4000 ms in total.
     */
    private int duration = 1000;
    private Context context;
    private AnimationCallback callback;

    public PkImageAnimator(View rootView, Context context) {
        this.context = context;
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        image1 = (ImageView) rootView.findViewById(R.id.image1);
        image2 = (ImageView) rootView.findViewById(R.id.image2);
        image3 = (ImageView) rootView.findViewById(R.id.image3);
        image4 = (ImageView) rootView.findViewById(R.id.image4);
        image5 = (ImageView) rootView.findViewById(R.id.image5);

        pkImage = (ImageView) rootView.findViewById(R.id.image_p);
        kImage = (ImageView) rootView.findViewById(R.id.image_k);
    }

    /**
     * time selects which image starts the chain: for 3, image3 is shown and pulses 3, 2 and 1 run
     * in sequence. 0 skips the countdown and goes straight to the slide. Any other value leaves
     * the set empty, so nothing is shown and onFinished never fires.
     */
    public void playPkAnimation(int time) {

        final ObjectAnimator pulseImage1 = createPulseAnimator(image1);
        final ObjectAnimator pulseImage2 = createPulseAnimator(image2);
        final ObjectAnimator pulseImage3 = createPulseAnimator(image3);
        final ObjectAnimator pulseImage4 = createPulseAnimator(image4);
        final ObjectAnimator pulseImage5 = createPulseAnimator(image5);

        // This is the last step of every countdown: hiding image1 and revealing both slide views
        // here hands control from the pulse chain to playSlideOut.
        pulseImage1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image1.setVisibility(View.INVISIBLE);

                pkImage.setVisibility(View.VISIBLE);
                kImage.setVisibility(View.VISIBLE);
                // 分开往两边移动
                playSlideOut();

            }
        });
        // Pulse listeners 2 to 5 only pass visibility down one step. The next image's animator is
        // started by the AnimatorSet ordering, not by these listeners.
        pulseImage2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image2.setVisibility(View.INVISIBLE);
                image1.setVisibility(View.VISIBLE);


            }
        });
        pulseImage3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image3.setVisibility(View.INVISIBLE);
                image2.setVisibility(View.VISIBLE);
            }
        });
        pulseImage4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image4.setVisibility(View.INVISIBLE);
                image3.setVisibility(View.VISIBLE);
            }
        });
        pulseImage5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                image5.setVisibility(View.INVISIBLE);
                image4.setVisibility(View.VISIBLE);
            }
        });

        // Only the starting image is made visible here; lower images are revealed by the end
        // listeners as each pulse finishes. Animators are created for all five images even when
        // time is smaller, but only those passed to playSequentially run.
        AnimatorSet set = new AnimatorSet();
        switch (time) {
            case 5:
                image5.setVisibility(View.VISIBLE);
                set.playSequentially(pulseImage5, pulseImage4, pulseImage3, pulseImage2, pulseImage1);
                break;
            case 4:
                image4.setVisibility(View.VISIBLE);
                set.playSequentially(pulseImage4, pulseImage3, pulseImage2, pulseImage1);
                break;
            case 3:
                image3.setVisibility(View.VISIBLE);
                set.playSequentially(pulseImage3, pulseImage2, pulseImage1);
                break;
            case 2:
                image2.setVisibility(View.VISIBLE);
                set.playSequentially(pulseImage2, pulseImage1);
                break;
            case 1:
                image1.setVisibility(View.VISIBLE);
                set.playSequentially(pulseImage1);
                break;
            case 0:
                pkImage.setVisibility(View.VISIBLE);
                kImage.setVisibility(View.VISIBLE);
                playSlideOut();
                break;
        }
        set.start();
    }

    /**
     * Both slides share the same duration and start together, so the listener on the left slide
     * alone is enough to hide both views and report completion.
     */
    private void playSlideOut() {
        ObjectAnimator slideRightAnim = createRightSlide();
        ObjectAnimator slideLeftAnim = createLeftSlide();
        slideLeftAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pkImage.setVisibility(View.INVISIBLE);
                kImage.setVisibility(View.INVISIBLE);
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideRightAnim, slideLeftAnim);
        // setDuration on the set overrides each child's duration; both equal the duration field,
        // so the values agree.
        set.setDuration(duration);
        set.start();
    }

    public ObjectAnimator createRightSlide() {
        // Moves pkImage 20 dp to the right of its laid-out position. The animation starts
        // explicitly from 0, so repeated runs restart rather than accumulate.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("translationX", 0, UiUtils.dpToPx(context, 20));
        ObjectAnimator slideRightAnim = ObjectAnimator.ofPropertyValuesHolder(pkImage, propertyValuesHolder);
        slideRightAnim.setDuration(duration);
        return slideRightAnim;
    }

    public ObjectAnimator createLeftSlide() {
        // Mirrors createRightSlide: kImage moves 20 dp to the left.
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("translationX", 0, -UiUtils.dpToPx(context, 20));
        ObjectAnimator slideRightAnim = ObjectAnimator.ofPropertyValuesHolder(kImage, propertyValuesHolder);
        slideRightAnim.setDuration(duration);
        return slideRightAnim;
    }

    public ObjectAnimator createPulseAnimator(ImageView imageView) {
        // Scale goes 1 → 1.5 → 1 on both axes, so the image grows by half and returns to normal
        // size within one duration. It is left unscaled for the next run.
        PropertyValuesHolder pulseScaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 1.5f, 1);
        PropertyValuesHolder pulseScaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 1.5f, 1);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                pulseScaleXHolder, pulseScaleYHolder);
        pulseAnimator.setDuration(duration);
        return pulseAnimator;
    }

    public interface AnimationCallback {
        void onFinished();
    }
}
