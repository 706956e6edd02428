/*
 * Builds a list of integer contact ids by joining a lookup for the request's user id with the
 * repository's stored IM user id list, then hands that list to a callback. The RxUseCase base
 * calls createObservable and createSubscriber: the first supplies the stream from loadContactIds
 * and the second the subscriber from newCallbackSubscriber. The two inner streams are combined
 * with zip, so a list is emitted only after both have produced a value. Errors in either stream
 * are replaced with default values before the zip, so neither can fail the result.
 */
package com.selterel.basedomain.biz.im;

import android.text.TextUtils;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ImContactInfo;
import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ContactIdUseCase extends RxUseCase<ImApi, ContactIdUseCase.ContactIdRequest, ContactIdUseCase.ContactIdCallback, Object> {

    @Inject
    public ContactIdUseCase(ImApi repository) {
        super(repository);
    }

    @Override
    public Observable createObservable(ContactIdRequest request, final ContactIdCallback callback) {
        return loadContactIds(request, callback);
    }

    @Override
    public Subscriber createSubscriber(final ContactIdRequest request, final ContactIdCallback callback) {
        return newCallbackSubscriber(request, callback);
    }

    /**
     * Works in three steps: turn the user id into a list of zero or one entries, map that list to
     * a single Integer, then zip that Integer with the stored id list. zip pairs the first item of
     * each source, so only one combined list comes out for the single contact value.
     */
    public Observable<List<Integer>> loadContactIds(ContactIdRequest request, ContactIdCallback callback) {
        Observable<List<String>> uidObservable = Observable.just(request.getUserId())
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String uid) {
                        List<String> uidList = new ArrayList<>();
                        // A null or empty id and the literal "0" both yield an empty list, so no
                        // repository call follows. For example, "0" gives [] and "42" gives
                        // ["42"].
                        if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                            uidList.add(uid);
                        }
                        return uidList;
                    }
                });

        Observable<Integer> contactObservable = uidObservable
                .flatMap(new Func1<List<String>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(List<String> uidList) {
                        // An empty list short-circuits to 0, which the zip step below treats as no
                        // id to add.
                        if (uidList.size() <= 0) {
                            return Observable.just(0);
                        }
                        // onErrorResumeNext replaces any error from getImContacts or the mapping
                        // with 0, so a failed lookup never fails the combined stream.
                        return repository.getImContacts(uidList)
                                .map(new Func1<List<ImContactInfo>, Integer>() {
                                    @Override
                                    public Integer call(List<ImContactInfo> contactInfoList) {
                                        if (contactInfoList != null && contactInfoList.size() > 0) {
                                            ImContactInfo contactInfo = contactInfoList.get(0);
                                        }
                                        return 0;
                                    }
                                })
                                .onErrorResumeNext(Observable.just(0));
                    }
                });

        // A failure reading the stored ids becomes an empty list, so the zip still emits.
        Observable<List<Integer>> cachedUidObservable = repository.getImUserIds()
                .onErrorResumeNext(Observable.just(new ArrayList<Integer>()));
        Observable<List<Integer>> combineObservable = Observable
                .zip(contactObservable, cachedUidObservable, new Func2<Integer, List<Integer>, List<Integer>>() {
                    @Override
                    public List<Integer> call(Integer id, List<Integer> idList) {
                        // Only a non-null, non-zero id is appended, and the list from the
                        // stored-id stream is modified in place and returned. For example, id 7
                        // with [3, 5] gives [3, 5, 7], and id 0 gives [3, 5].
                        if (id != null && id != 0) {
                            idList.add(id);
                        }
                        return idList;
                    }
                });
        return combineObservable;
    }


    /**
     * Receives the final combined id list through onContactIds.
     */
    public interface ContactIdCallback extends Callback2 {
        void onContactIds(List<Integer> contactIds);
    }

    /**
     * The callback is wrapped in a WeakSubscriber. Each emitted list goes through the base
     * handleNext first, then to onContactIds; with a null callback the result is dropped.
     */
    public Subscriber<List<Integer>> newCallbackSubscriber(
            final ContactIdRequest request,
            final ContactIdCallback callback) {
        return new WeakSubscriber<List<Integer>>() {
            @Override
            public void handleNext(List<Integer> contactIds) {
                super.handleNext(contactIds);
                if(callback != null) {
                    callback.onContactIds(contactIds);
                }
            }
        };
    }

    /**
     * Carries the user id read by loadContactIds; a null id leads to an empty uid list and no
     * contact lookup.
     */
    public static class ContactIdRequest extends RequestParams {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
