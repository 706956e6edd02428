/*
 * Loads a PkFriendListEntity from getCanBeInvitedList and strips the BaseBean wrapper inside the
 * stream, so the callback sees only the data. createObservable and createCallbacks cast their
 * untyped arguments and delegate to request and createCallback. The subscriber passes through
 * LoggingSubscriber before forwarding the result or the error, and it skips the forwarding when no
 * callback was given.
 */
package com.selterel.pkroom.pk.usecase;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livearch.base.RequestCallback;
import com.selterel.livearch.base.RequestParams;
import com.selterel.livearch.rx.LoggingSubscriber;
import com.selterel.livenet.api.PkRepository;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.PkFriendListEntity;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.Serializable;

/**
 * 获取能够邀请pk的好友列表
 */
public class GetCanBeInvitedListUseCase extends BasePresenter2<PkRepository, GetCanBeInvitedListUseCase.GetCanBeInvitedListReq, GetCanBeInvitedListUseCase.CanBeInvitedListCallback, PkFriendListEntity> {
    @Override
    public Observable createObservable(RequestParams request, RequestCallback callback) {
        return request((GetCanBeInvitedListReq) request, (CanBeInvitedListCallback) callback);
    }

    @Override
    public LoggingSubscriber createCallbacks(RequestParams request, RequestCallback callback) {
        return createCallback((GetCanBeInvitedListReq) request, (CanBeInvitedListCallback) callback);
    }

    public Observable<PkFriendListEntity> request(GetCanBeInvitedListReq requestValues, CanBeInvitedListCallback callback) {
        // Each emission is cast to BaseBean<PkFriendListEntity> without a check; a null data field
        // makes RxJava 2's map fail, so the callback gets onError rather than a null entity.
        return ((PkRepository) model).getCanBeInvitedList().map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extractData((BaseBean<PkFriendListEntity>) o);
            }

            // A null wrapper throws a NullPointerException here, which also reaches the callback
            // through onError.
            public PkFriendListEntity extractData(BaseBean<PkFriendListEntity> pkFriendListEntityBaseBean) throws Exception {
                return pkFriendListEntityBaseBean.getData();
            }
        });
    }

    public LoggingSubscriber<PkFriendListEntity> createCallback(final GetCanBeInvitedListReq requestValues, final CanBeInvitedListCallback callback) {
        return new LoggingSubscriber<PkFriendListEntity>() {
            @Override
            public void onNext(PkFriendListEntity response) {
                super.onNext(response);
                // Skipped when the callback is null; LoggingSubscriber still sees the value.
                if (callback != null)
                    callback.onSuccess(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null)
                    callback.onError(e);
            }
        };
    }

    /**
     * Has no fields because the repository call takes no parameters; the type only satisfies the
     * base class's generics.
     */
    public static class GetCanBeInvitedListReq extends RequestParams implements Serializable {
    }


    public interface CanBeInvitedListCallback extends RequestCallback {
        void onSuccess(PkFriendListEntity response);

        void onError(Throwable throwable);
    }
}
