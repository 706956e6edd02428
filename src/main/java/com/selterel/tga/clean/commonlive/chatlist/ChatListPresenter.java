/*
 * Presenter for the chat list that produces tip messages, restyles messages for a two-room sport
 * layout and fills the bitmap cache with both rooms' logos. sendTips turns configured text into
 * "tips" PollMsgBean objects and passes them to the attached view's receiveMsg. The layout calls
 * applyRoomStyle for type 3 lists; it runs preloadLogos and then sets logo, color and host name
 * from roomInfo. preloadLogos fetches logos through Fresco, scales them to 15dp and stores them in
 * BitmapUtils2's cache, holding the Fresco reference in bitmapRef until unsubscribe closes it.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.selterel.basedomain.biz.LoadBitmapsUseCase;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.SportRoomInfo;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.BitmapUtils2;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.rx.RxTransformer;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatListPresenter extends BasePresenter2<ChatListView2> {

    /**
     * Built once in the constructor from VipUseCase and handed to the adapter through
     * getItemHelper.
     */
    private ChatListParams itemHelper;

    private com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> bitmapRef;
    private LoadBitmapsUseCase imageUseCase;

    private long requestTimeout = 15 * 1000;

    @Inject
    public ChatListPresenter(PresenterDependencies dependencies,
                             LoadBitmapsUseCase imageUseCase,
                             VipUseCase vipUseCase) {
        super(dependencies, imageUseCase, vipUseCase);
        this.imageUseCase = imageUseCase;
        itemHelper = new ChatListParams(vipUseCase);
    }


    /**
     * Emits two values: the fallback URL (or null when it is empty) and a fixed text. Each
     * non-empty value becomes a "tips" bean whose content is that string, so the view receives one
     * or two tips.
     */
    public void sendTips() {
        //构造要发送的tips文本
        addSubscription(Observable.just(TextUtils.isEmpty(AppConstants.LiveConfig.fallbackUrl) ? null : AppConstants.LiveConfig.fallbackUrl,
                "卡顿时，可以尝试切换清晰度")
                .map(new Func1<String, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(String fallUrl) {
                        // Empty or null input yields a null bean, which handleNext ignores.
                        PollMsgBean bean = null;
                        if (!TextUtils.isEmpty(fallUrl)) {
                            bean = new PollMsgBean();
                            bean.setType("tips");
                            bean.setContent(fallUrl);
                        }
                        return bean;
                    }
                }).compose(new RxTransformer.Builder<PollMsgBean>().build())
                .subscribe(new WeakSubscriber<PollMsgBean>() {
                    @Override
                    public void handleNext(PollMsgBean pollMsgBean) {
                        super.handleNext(pollMsgBean);
                        // Drops the result if the view detached while the chain was running.
                        if (!isViewAttached() || pollMsgBean == null) return;
                        ChatListView2 chatListView = getView();
                        if (chatListView != null) {
                            chatListView.receiveMsg(pollMsgBean);
                        }
                    }
                }));
    }

    private CompositeSubscription subscriptions;

    @Override
    public void cleanup() {
        super.cleanup();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * While this is null or not valid, applyRoomStyle and preloadLogos return without doing
     * anything.
     */
    private SportRoomInfo roomInfo;

    /**
     * Compares the message's sport room id with room A first, then room B. Example: id 101 equal
     * to room A's id gives room A's logo and name with color #5074ff; an id that matches neither
     * room, or 0, leaves the bean unchanged.
     */
    public void applyRoomStyle(PollMsgBean messageBean) {
        if (roomInfo == null || !roomInfo.isValid())
            return;
        // Logo loading runs for every styled message, but only fetches when either logo is missing
        // from the memory cache.
        preloadLogos(roomInfo);
        int sportRoomId = NumberConverter.toInt(messageBean.getSportRoomId());
        if (sportRoomId != 0) {
            //更新颜色绑定
            SportRoomInfo.RoomInfo roomInfoA = roomInfo.getRoomA();
            SportRoomInfo.RoomInfo roomInfoB = roomInfo.getRoomB();
            if (sportRoomId == roomInfoA.getRoomId()) {
                messageBean.setHeadLogo(roomInfoA.getLogo());
                messageBean.setColor("#5074ff");
                messageBean.setHostName(roomInfoA.getName());
            } else if (sportRoomId == roomInfoB.getRoomId()) {
                messageBean.setHeadLogo(roomInfoB.getLogo());
                messageBean.setColor("#ff4e2e");
                messageBean.setHostName(roomInfoB.getName());
            }
        }
    }

    private void preloadLogos(SportRoomInfo roomInfo) {
        if (roomInfo == null || !roomInfo.isValid())
            return;
        SportRoomInfo.RoomInfo roomInfoA = roomInfo.getRoomA();
        SportRoomInfo.RoomInfo roomInfoB = roomInfo.getRoomB();
        Logger2.debug("roomInfoA=" + roomInfoA.toString() + "|roomInfoB=" + roomInfoB.toString());
        final Bitmap bitmapA = BitmapUtils2.getInstance().getMemoryCache(roomInfoA.getLogo());
        Bitmap bitmapB = BitmapUtils2.getInstance().getMemoryCache(roomInfoB.getLogo());
        // Both URLs are requested again even when only one of them is missing from the cache.
        if (bitmapA == null || bitmapB == null) {
            String[] logoUrls = new String[]{roomInfoA.getLogo(), roomInfoB.getLogo()};
            imageUseCase.execute(new LoadBitmapsUseCase.BitmapParams(logoUrls), new LoadBitmapsUseCase.BitmapCallback() {
                @Override
                public void onLoaded(List<Bitmap> bitmaps) {

                }

                @Override
                public Observable<Bitmap> loadBitmap(final String url) {
                    // Each URL gets its own deferred Observable, so nothing is fetched until the
                    // use case subscribes to it.
                    return Observable.create(new Observable.OnSubscribe<Bitmap>() {
                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {
                            subscribeBitmap(subscriber);
                        }

                        public void subscribeBitmap(final Subscriber<? super Bitmap> subscriber) {
                            // An empty URL completes at once without emitting a bitmap.
                            if (TextUtils.isEmpty(url)) {
                                subscriber.onCompleted();
                                return;
                            }
                            Logger2.debug("saveBitmap:" + url);
                            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                                    dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
                                    .fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), new Object());
                            // Fresco callbacks run on the UI thread through
                            // UiThreadImmediateExecutorService.
                            dataSource.subscribe(new com.facebook.datasource.BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
                                @Override
                                protected void onNewResultImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline
                                        .image.CloseableImage>> dataSource) {

                                    // Intermediate results are ignored; only the finished result
                                    // is emitted.
                                    if (dataSource.isFinished()) {
                                        // The reference is kept in the bitmapRef field so that
                                        // doOnUnsubscribe can close it later.
                                        bitmapRef = dataSource.getResult();
                                        com.facebook.imagepipeline.image.CloseableImage closeableImage =
                                                bitmapRef != null ? (com.facebook.imagepipeline.image.CloseableImage) bitmapRef.get() : null;
                                        // Images that are not bitmaps emit nothing and only
                                        // complete.
                                        if (closeableImage != null && closeableImage instanceof com.facebook.imagepipeline.image.CloseableBitmap) {
                                            Bitmap bitmap = ((com.facebook.imagepipeline.image.CloseableBitmap) closeableImage).getUnderlyingBitmap();
                                            //根据当前屏幕密度对Bitmap做缩放处理，以和默认的头像布局对齐
                                            int rounds = DensityUtil.getInstance().dp2px(15f);
                                            if (bitmap != null)
                                                bitmap = BitmapUtils2.getInstance().scaleBitmap(bitmap, rounds, rounds);
                                            subscriber.onNext(bitmap);

                                            Logger2.debug("saveBitmap:onNext" + url);
                                        }
                                        subscriber.onCompleted();
                                    }
                                }

                                @Override
                                protected void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline
                                        .image.CloseableImage>> dataSource) {
                                    // A failure completes the stream without an error, so the
                                    // subscriber never receives onError from this source.
                                    subscriber.onCompleted();
                                    Logger2.debug("saveBitmap:onFailureImpl");
                                }
                            }, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
                        }
                    }).observeOn(Schedulers.io())
                            .map(new Func1<Bitmap, Bitmap>() {
                                @Override
                                public Bitmap call(Bitmap bitmap) {
                                    Logger2.debug("thread is=" + Thread.currentThread().getName());
                                    // Stores the bitmap under cache type 3, keyed by the URL.
                                    BitmapUtils2.getInstance().putCacheByType(3, url, bitmap);
                                    return bitmap;
                                }
                            })
                            .doOnUnsubscribe(new Action0() {
                                @Override
                                public void call() {
                                    // Releasing the Fresco reference frees the underlying image;
                                    // closeSafely tolerates a null reference.
                                    com.facebook.common.references.CloseableReference.closeSafely(bitmapRef);
                                    bitmapRef = null;
                                }

                            });
                }
            });
        }
    }

    public ChatListParams getItemHelper() {
        return itemHelper;
    }
}
