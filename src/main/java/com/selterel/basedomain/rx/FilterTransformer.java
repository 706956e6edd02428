/*
 * Checks each stream item with a predicate. Passing items are re-emitted, and a failing item turns
 * the stream into a JSONException error. When allowEmpty is set, the first failing item is dropped
 * instead, and the stream goes on.
 */
package com.selterel.basedomain.rx;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Func1;

public class FilterTransformer<T> implements Observable.Transformer<T, T> {


    public interface Predicate<T> extends Func1<T, Boolean> {

    }

    /**
     * This instance field is shared by every upstream the transformer is applied to. So the single
     * allowed drop is used once per transformer, not once per subscription.
     */
    private boolean firstEmpty = true;

    private Predicate<T> predicate;

    private boolean allowEmpty;

    public FilterTransformer(boolean allowEmpty, Predicate<T> predicate) {
        this.predicate = predicate;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public Observable<T> call(Observable<T> upstream) {
        return filter(upstream);
    }

    public Observable<T> filter(Observable<T> upstream) {
        return upstream.flatMap(new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T t) {
                Observable<T> result;
                if (predicate.call(t)) {
                    result = Observable.just(t);
                } else {
                    // Example with allowEmpty true: if items A and B both fail, A is dropped
                    // silently and B ends the stream with "error_json".
                    if (allowEmpty && firstEmpty) {
                        firstEmpty = false;
                        result = Observable.empty();
                    } else
                        result = Observable.error(new JSONException("error_json"));
                }
                return result;
            }
        });
    }


}
