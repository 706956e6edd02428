/*
 * Turns a list of image URLs into one list of Bitmaps. The caller's BitmapCallback loads each URL
 * and then receives the gathered list. createObservable sends each URL through callback.loadBitmap
 * via flatMap and collects every emitted bitmap with toList. As a result, a single list arrives
 * only after all the inner loads complete.
 */
package com.selterel.basedomain.biz;

import android.graphics.Bitmap;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class LoadBitmapsUseCase extends RxUseCase<BaseApi, LoadBitmapsUseCase.BitmapParams, LoadBitmapsUseCase.BitmapCallback, List<Bitmap>> {

    @Inject
    public LoadBitmapsUseCase(BaseApi api) {
        super(api);
    }

    @Override
    public Observable<List<Bitmap>> createObservable(final BitmapParams params, final BitmapCallback callback) {

        // A null params or null URL array becomes an empty array, which still yields one empty
        // list. For example, new BitmapParams() ends in onLoaded with zero bitmaps.
        String[] urls = params != null ? params.getUrls() : null;
        Observable<List<Bitmap>> result = Observable.from(urls == null ? new String[]{} : urls)
            .flatMap(new Func1<String, Observable<Bitmap>>() {
                @Override public Observable<Bitmap> call(String s) {
                    return toBitmap(s);
                }

                public Observable<Bitmap> toBitmap(String url){
                    return callback != null ? callback.loadBitmap(url) : null;
                }
            })
            .toList();
        return result;
    }

    @Override
    public Subscriber<List<Bitmap>> createSubscriber(final BitmapParams params, final BitmapCallback callback) {
        // Only handleNext is overridden, so this subscriber adds no handling of its own for load
        // errors.
        return new WeakSubscriber<List<Bitmap>>() {
            @Override
            public void handleNext(List<Bitmap> bitmapsList) {
                super.handleNext(bitmapsList);
                if (callback != null && bitmapsList != null) {
                    callback.onLoaded(bitmapsList);
                }
            }

        };
    }

    public interface BitmapCallback extends Callback2 {
        void onLoaded(List<Bitmap> bitmapsList);

        Observable<Bitmap> loadBitmap(String url);
    }

    public static class BitmapParams extends RequestParams {

        private String[] urls;

        public BitmapParams(String[] urls) {
            this.urls = urls;
        }

        /**
         * Leaves urls null, which createObservable treats as an empty list of URLs.
         */
        public BitmapParams() {

        }

        public String[] getUrls() {
            return urls;
        }
    }
}
