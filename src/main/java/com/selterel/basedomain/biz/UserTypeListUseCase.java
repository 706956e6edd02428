/*
 * Requests the list of ids for a user type within a room from UserTypeApi. The subscriber
 * overrides onNext and onError only to call super, so results and errors get the default
 * WeakSubscriber handling. Neither method uses the Callback2 argument.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Description：获取用户类型的id列表
 */
public class UserTypeListUseCase extends RxUseCase<UserTypeApi, UserTypeListUseCase.UserTypeParams, Callback2, List<Integer>>{

    @Inject
    public UserTypeListUseCase(UserTypeApi api) {
        super(api);
    }

    @Override
    public Observable<List<Integer>> createObservable(UserTypeParams requestParams, Callback2 callback2) {
        // requestParams must not be null; userType and roomId are passed through unchanged.
        return repository.getUserTypeIds(requestParams.userType, requestParams.roomId);
    }

    @Override
    public Subscriber<List<Integer>> createSubscriber(UserTypeParams requestParams, Callback2 callback2) {
        return new WeakSubscriber<List<Integer>>() {
            // Both overrides only delegate to super, so this subscriber behaves like a plain
            // WeakSubscriber.
            @Override
            public void onNext(List<Integer> integers) {
                super.onNext(integers);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        };
    }

    /**
     * The fields are private, but createObservable can still read them because this is a nested
     * class of the same top-level class.
     */
    public static class UserTypeParams extends RequestParams{
        private int roomId;
        private UserType userType;
        /**
         * userType is stored without a null check and passed to the API unchanged.
         */
        public UserTypeParams(UserType userType, int roomId){
            this.roomId = roomId;
            this.userType = userType;
        }
    }
}
