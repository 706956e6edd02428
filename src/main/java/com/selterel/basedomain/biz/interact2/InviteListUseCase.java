/*
 * Loads the invites for one host from LiveApi and hands them to InviteListCallback after dropping
 * entries whose hostHandleType is 2. createObservable sends hostId from InviteListParams. The
 * subscriber from createSubscriber filters each emitted list into a new list before calling
 * onSuccess. Errors go to onError with the same Throwable.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class InviteListUseCase extends RxUseCase<LiveApi, InviteListUseCase.InviteListParams, InviteListUseCase.InviteListCallback, List<UserInviteBean>> {

    public interface InviteListCallback extends Callback2 {
        void onSuccess(List<UserInviteBean> data);

        void onError(Throwable throwable);
    }

    public static class InviteListParams extends RequestParams {
        /**
         * The only request field, passed unchanged to getUserInvites.
         */
        public int hostId;

        public InviteListParams(int hostId) {
            this.hostId = hostId;
        }
    }

    @Inject
    public InviteListUseCase(LiveApi repository) {
        super(repository);
    }

    @Override
    public Observable<List<UserInviteBean>> createObservable(final InviteListParams requestValues,
                                                            InviteListCallback callback) {
        return repository.getUserInvites(requestValues.hostId);
    }

    @Override
    public Subscriber<List<UserInviteBean>> createSubscriber(final InviteListParams requestValues,
                                                            final InviteListCallback callback) {
        return new WeakSubscriber<List<UserInviteBean>>() {
            @Override
            public void handleNext(List<UserInviteBean> data) {
                super.handleNext(data);
                if (null != callback) {
                    //过滤掉 hostHandleType 为 2 的用户
                    List<UserInviteBean> inviteBeanList = new ArrayList<>();
                    // The filter copies into a new list and leaves the API's list as it was; for
                    // example, handle types [0, 2, 1] give a two-item list.
                    for (UserInviteBean bean : data) {
                        if (bean.getHostHandleType() != 2) {
                            inviteBeanList.add(bean);
                        }
                    }
                    // A list that is empty, or that the filter empties, still reaches onSuccess as
                    // an empty list.
                    callback.onSuccess(inviteBeanList);
                }
            }

            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (null != callback) {
                    callback.onError(t);
                }
            }
        };
    }
}
