/*
 * Applied through compose, it moves subscription to the shared IO scheduler and delivery to the
 * Android main thread.
 */
package com.selterel.livearch.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The default step of BasePresenter2.createTransformer: the upstream's work (the repositories'
 * blocking requests, a bitmap load) runs on the IO threads and its items reach the callbacks on the
 * main thread, where they update views.
 */
public class IoMainTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // subscribeOn takes effect wherever it sits in the chain. observeOn affects only later
        // steps, so operators the caller adds after this also run on the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
