/*
 * Loads a user card from UserApi for a user and room and reports it through UserCardCallback.
 * getUserCard builds the stream and drops null entities and those without data. applySchedulers
 * runs the request on the IO scheduler and delivers on the Android main thread.
 * createUserCardSubscriber forwards each entity as onLoaded and turns any error into onEmpty. The
 * base-class hooks cast their arguments to UserCardParams and UserCardCallback.
 */
package com.selterel.basedomain.biz.usercard;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.UserCardEntity;
import com.selterel.basedomain.rx.FilterTransformer;
import com.selterel.basedomain.rx.NonNullFilter;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserCardUseCase extends RxUseCase<UserApi, RequestParams, Callback2, UserCardEntity> {

    @Inject
    public UserCardUseCase(UserApi userApi) {
        super(userApi);
    }

    public Observable<UserCardEntity> getUserCard(UserCardParams requestParams, final UserCardCallback callback) {
        int userId = requestParams.getUserId();
        // The params carry the room id as text; the repository takes it as a number.
        int roomId = NumberConverter.toInt(requestParams.getName());
        // NonNullFilter removes null items first, then the transformer keeps only entities whose
        // getData() is non-null; the predicate rechecks null itself, so it holds even if the two
        // steps are reordered.
        return repository.getUserCard(userId, roomId)
                .filter(new NonNullFilter<>())
                .compose(new FilterTransformer<UserCardEntity>(false, new FilterTransformer.Predicate<UserCardEntity>() {
                    @Override
                    public Boolean call(UserCardEntity userCardBeanDto) {
                        return userCardBeanDto != null
                                && userCardBeanDto.getData() != null;
                    }
                }))
                .map(new Func1<UserCardEntity, UserCardEntity>() {
                    @Override
                    public UserCardEntity call(UserCardEntity userCardBeanDto) {
                        return userCardBeanDto;
                    }
                });
    }

    @Override
    public Observable.Transformer<UserCardEntity, UserCardEntity> applySchedulers() {
        return new Observable.Transformer<UserCardEntity, UserCardEntity>() {
            @Override
            public Observable<UserCardEntity> call(Observable<UserCardEntity> observable) {
                // The true argument to observeOn is delayError, so an error reaches the main
                // thread only after items already queued instead of cutting ahead of them.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread(), true);
            }
        };
    }

    /**
     * requestParams is not read; the callback is captured by the anonymous subscriber and is not
     * passed to the superclass constructor.
     */
    public Subscriber<UserCardEntity> createUserCardSubscriber(final UserCardParams requestParams, final UserCardCallback callback){
        return new WeakSubscriber<UserCardEntity>(){
            @Override
            public void handleNext(UserCardEntity entity) {
                super.handleNext(entity);
                if (callback != null) {
                    callback.onLoaded(entity);
                }

                // Logs a success message, at error level, after each delivered entity.
                Logger2.error("加载成功");
            }

            // This overrides onError itself rather than handleError and does not call super, so it
            // replaces the superclass's error handling entirely.
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
                // a failed load is reported as an empty card
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return getUserCard((UserCardParams)requestParams, (UserCardCallback)callback);
    }

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createUserCardSubscriber((UserCardParams)requestParams, (UserCardCallback)callback);
    }
}
