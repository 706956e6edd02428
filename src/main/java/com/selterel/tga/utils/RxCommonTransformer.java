/*
 * Applied through compose(), it moves the upstream work to Schedulers.io() and delivers every
 * event on the Android main thread.
 */
package com.selterel.tga.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes on the io scheduler and delivers on the main thread.
 */
public class RxCommonTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        // subscribeOn decides where subscribing and the source run, and observeOn decides where
        // observers are called. Results can therefore touch views directly.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
