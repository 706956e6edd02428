/*
 * Fragment that shows a list of strings one at a time in a TextSwitcher, changing the text every
 * three seconds, and then tells a listener the list is done. initComponent fills danmuList from
 * the fragment arguments through QtLwfTextDialogFra.inject, initView gives the switcher its
 * TextView factory, and initData starts the RxJava loop. The loop and onDestroyView share the
 * subscription field, so either one can stop the timer. The end listener must be set before the
 * list runs out, or the end is never reported.
 */
package com.selterel.tga.clean.view.lwfview.birthview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;
import com.selterel.utils.span.LogUtil;
import com.prinerex.andjump.api.PrineRex;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@PrineRex
public class LwfTextDialogFra extends DaggerFragment<FragmentInjectorComponent> {
    public static final String TAG = LwfTextDialogFra.class.getSimpleName();
    @BindView(R.id.textSwitcher)
    TextSwitcher textSwitcher;

    /**
     * Set from the fragment arguments by QtLwfTextDialogFra.inject only when the arguments carried
     * a list; otherwise it stays null and playback ends at once.
     */
    @PrineRex
    List<String> danmuList;

    /**
     * Index of the next string to show; playDanmuList does not reset it, so a second run would
     * continue from the previous position.
     */
    private int currentIndex;
    private Subscription subscription;
    private OnTextEndListener animEndListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_lwftext;
    }

    @Override
    public void initComponent() {
        // Reads the fragment's arguments, so setArguments must already have been called, as
        // QtLwfTextDialogFra.build does.
        QtLwfTextDialogFra.inject(this);//该注解作为注入数据用
        buildComponent().inject(this);//该Inject是dagger2的注入

    }

    @Override
    protected void initView(View view) {
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                //here I return the customized TextView
                TextView textView = new TextView(activity);
                textView.setTextSize(16F);
                textView.setTextColor(Color.WHITE);
                textView.setGravity(Gravity.CENTER);
                textView.setShadowLayer(3F, 0F, 0F, getResources().getColor(R.color.color_birth_text_s));
                return textView;
            }
        });
        // Starts the switcher with empty text, so nothing shows until the first tick.
        textSwitcher.setText("");
    }

    @Override
    protected void initData() {
        playDanmuList(danmuList);
    }

    /**
     * The loop playback barrage
     *
     * @param danmuList
     */
    private void playDanmuList(final List<String> danmuList) {
        // A null or empty list ends synchronously: the listener fires inside initData and no timer
        // is started.
        if (danmuList == null || danmuList.size() == 0) {
            if (animEndListener != null) {
                animEndListener.onTextEnd();
            }
            return;
        }
        // Cancels any earlier loop so that two timers never advance currentIndex together.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // interval(0, 3000 ms) emits 0 at once, then 1, 2 and so on every three seconds.
        // onBackpressureLatest drops ticks that pile up, and observeOn runs showNext on the main
        // thread, where the switcher may be touched. With two strings, the tick at 0 s shows item
        // 0 and the tick at 3 s shows item 1. At 6 s currentIndex is 2, which is more than 1, so
        // the loop stops and calls onTextEnd; the last line stays on screen for three seconds.
        subscription = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        LogUtil.debug(">>>p>---playDanmu---onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.debug(">>>p>---playDanmu---onError");

                    }

                    @Override
                    public void onNext(Object o) {
                        // The tick number is not used for indexing; currentIndex alone chooses the
                        // string.
                        showNext((Long) o);
                    }

                    public void showNext(Long aLong) {
                        // The view binding's unbind sets textSwitcher to null, so a tick that
                        // arrives after that does nothing.
                        if (textSwitcher == null) {
                            return;
                        }
                        if (currentIndex > danmuList.size() - 1 && subscription != null) {
                            subscription.unsubscribe();
                            if (animEndListener != null) {
                                animEndListener.onTextEnd();
                            }
                        } else {
                            textSwitcher.setText(danmuList.get(currentIndex));
                            currentIndex++;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so that no tick touches the view or calls the listener after the view is
        // gone; onTextEnd is not called on this path.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Must be set before initData runs, because a null or empty list reports its end right there.
     */
    public void setAnimEndListener(OnTextEndListener listener) {
        this.animEndListener = listener;
    }

    public interface OnTextEndListener {
        void onTextEnd();
    }
}
