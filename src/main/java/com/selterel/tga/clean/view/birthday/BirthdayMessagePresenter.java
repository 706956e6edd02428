/*
 * Loads birthday gift messages from BirthdayGiftsUseCase and hands them to a callback one at a
 * time on the main thread. Each loadMessages call cancels the load before it. A non-empty page
 * marks its last item with MARKER_TAG. An empty page or an error ends the load with onEnd. As a
 * DanmakuListener, onItemReleased from the display also cancels loading and reports the end.
 * reset() stops loading and detaches the callback.
 */
package com.selterel.tga.clean.view.birthday;

import com.selterel.basedomain.biz.birthday.BirthdayGiftsUseCase;
import com.selterel.basedomain.entity.birth.BirthdayItem;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract.DanmakuItem;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract.DanmakuListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BirthdayMessagePresenter implements DanmakuListener {
    /**
     * Set by member injection after construction, and buildSubscription needs it.
     */
    @Inject
    public BirthdayGiftsUseCase birthdayService;
    private PresenterCallback callback;
    private CompositeSubscription subscriptions;
    /**
     * Sentinel that onNext compares by identity to recognize an empty result.
     */
    private DanmakuItem emptyItem = new DanmakuItem();

    @Inject
    public BirthdayMessagePresenter() {

    }

    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    public void loadMessages(int count, int page) {
        // The running load is cancelled first, so only the latest request reaches the callback.
        cancelSubscriptions();
        subscriptions = new CompositeSubscription();
        subscriptions.add(buildSubscription(count, page));
    }

    private Subscription buildSubscription(final int count, final int page) {
        new Random();
        return birthdayService.createObservable(new BirthdayGiftsUseCase.GiftsParams(count, page), null)
                .flatMap(new Func1<List<BirthdayItem.GiftsBean>, Observable<DanmakuItem>>() {
                    @Override
                    public Observable<DanmakuItem> call(List<BirthdayItem.GiftsBean> giftsBeen) {
                        List<DanmakuItem> items = new ArrayList<>();
                        if (giftsBeen != null) {
                            for (BirthdayItem.GiftsBean bean : giftsBeen) {
                                DanmakuItem item = new DanmakuItem();
                                // Content is the username, a fixed separator string and the gift
                                // message.
                                item.setContent(bean.getUsername() + "祝主播:" + bean.getContent());
                                items.add(item);
                            }
                            if (items.size() > 0) {
                                // Only the last item of the page carries MARKER_TAG.
                                items.get(items.size() - 1).setTag(DanmakuItem.MARKER_TAG);
                            }
                        }
                        // A null or empty list emits the single sentinel, so the subscriber still
                        // learns that the page is finished.
                        return items.size() == 0 ? Observable.just(emptyItem) : Observable.from(items);
                    }
                })
                .subscribeOn(Schedulers.io())
                .delay(new Func1<DanmakuItem, Observable<DanmakuItem>>() {
                    @Override
                    public Observable<DanmakuItem> call(final DanmakuItem item) {
                        int offset = 450;
                        // Each item waits on a 450 ms timer on Schedulers.immediate(), which
                        // sleeps on the emitting io thread. Items from one page therefore arrive
                        // about 450 ms apart instead of all at once.
                        return Observable.timer(offset, TimeUnit.MILLISECONDS, Schedulers.immediate())
                                .flatMap(new Func1<Long, Observable<DanmakuItem>>() {
                                    @Override
                                    public Observable<DanmakuItem> call(Long aLong) {
                                        return Observable.just(item);
                                    }
                                });
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<DanmakuItem>() {
                    @Override
                    public void onNext(DanmakuItem item) {
                        super.onNext(item);
                        // The sentinel stops this subscription and is reported as onEnd instead of
                        // a message.
                        if (item == emptyItem) {
                            unsubscribe();
                            if (callback != null) {
                                callback.onEnd();
                            }
                        } else if (callback != null) {
                            callback.onMessage(item);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is reported as the end, and no message is delivered.
                        super.onError(e);
                        if (callback != null) {
                            callback.onEnd();
                        }
                    }
                });
    }


    private void cancelSubscriptions() {
        if (subscriptions != null) {
            // Unsubscribing the composite cancels the pending request and its timers. Nulling the
            // field makes a second call do nothing.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void reset() {
        cancelSubscriptions();
        // After reset, results are seen only once a new callback is set.
        setCallback(null);
    }

    @Override
    public void onItemReleased() {
        // Called by the display as its listener. It cancels loading, then reports the end to the
        // callback if one is set.
        cancelSubscriptions();
        if (callback != null) {
            callback.onEnd();
        }
    }

    public interface PresenterCallback {
        void onMessage(DanmakuItem msg);
        void onEnd();
    }
}
