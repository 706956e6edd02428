/*
 * Classifies a value as status 1, 2 or 3 by looking it up in two cached id sets and reports that
 * number to a callback. buildObservable wraps the lookup in Observable.create, so the work runs on
 * each subscription and emits one status and then completes. Each set comes from the inherited
 * repository's object cache. When a set is absent there, it is rebuilt from a comma-separated
 * string in the cache API. An exception during the lookup yields 3, and the subscriber's error
 * path also reports 3, so the callback gets 3 whenever no match is found.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class SuipaiStatusUseCase extends RxUseCase<BaseApi, RequestParams, com.selterel.basedomain.biz.usecase.Callback2, Object>{

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildSubscriber((Params) requestParams, (Callback2) callback2);
    }

    @Override
    public Observable createObservable(RequestParams requestParams, com.selterel.basedomain.biz.usecase.Callback2 callback2) {
        return buildObservable((Params) requestParams, (Callback2) callback2);
    }

    @Inject
    public SuipaiStatusUseCase(BaseApi baseApi) {
        super(baseApi);
    }

    public Observable<Integer> buildObservable(final Params params, final Callback2 callback2) {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                checkStatus(subscriber);
            }

            // Membership in the suipai set wins over the sport set, so an id present in both gives
            // 1.
            private void checkStatus(Subscriber<? super Integer> subscriber) {
                int status;
                try {
                    //判断suipai标识
                    HashMap<String, Boolean> hashMap = (HashMap<String, Boolean>) repository.getObjectCache().getCachedObject("suipai_id_map");
                    if (hashMap == null) {
                        // Fallback path: a stored string 12,34 becomes the keys 12 and 34, each
                        // mapped to true. The rebuilt map stays local and is not put back into the
                        // object cache, so the string is split again on each subscription.
                        String string = repository.getCacheApi().getString("cache_suipai_id_map", "");
                        hashMap = new HashMap<String, Boolean>();
                        for (String id : string.split(",")) {
                            hashMap.put(id, true);
                        }
                    }
                    //判断sport标识
                    HashMap<String, Boolean> hashMap2 = (HashMap<String, Boolean>) repository.getObjectCache().getCachedObject("sport_id_map");
                    if (hashMap2 == null) {
                        String string = repository.getCacheApi().getString("cache_sport_id_map", "");
                        hashMap2 = new HashMap<String, Boolean>();
                        for (String id : string.split(",")) {
                            hashMap2.put(id, true);
                        }
                    }
                    // Keys are strings compared with equals, so the value must be a String with
                    // the same text; an Integer 12 does not match the key 12.
                    boolean isSuipai = hashMap.containsKey(params.getValue());
                    boolean isSport = hashMap2.containsKey(params.getValue());
                    if (isSuipai) {
                        status = 1;
                    } else if (isSport) {
                        status = 2;
                    } else {
                        status = 3;
                    }

                } catch (Exception e) {
                    // Any exception thrown above becomes status 3 instead of an error.
                    e.printStackTrace();
                    status = 3;
                }
                // Emits one value and then completes.
                subscriber.onNext(status);
                subscriber.onCompleted();
            }
        });
    }


    public Subscriber<Integer> buildSubscriber(final Params params, final Callback2 callback) {
        Subscriber<Integer> subscriber = new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer integer) {
                super.handleNext(integer);
                if (callback != null) {
                    callback.onResult(integer);
                }

            }

            // Errors still produce a result: the callback gets 3, the same value as the no-match
            // case.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onResult(3);
                }
            }
        };
        return subscriber;
    }

    /**
     * Held as Object; a lookup matches only when the value equals one of the string keys.
     */
    public static class Params extends RequestParams {
        private Object value;

        public Params(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    /**
     * The status passed to onResult is 1 for a suipai id, 2 for a sport id, and 3 for no match or
     * a failure.
     */
    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onResult(int status);
    }
}
