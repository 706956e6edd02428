/*
 * Asks CaptureApi to block a user by id and reason, passing a fixed third argument of 86400. The
 * params' blocked flag picks how the outcome is reported. When the flag is true, results go out as
 * ToastEvents on the default EventBus. When it is false, they go to the BlockUserCallback as a
 * success flag plus the original reason. Stream errors follow the same split, with false as the
 * success flag in the callback branch.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.CaptureApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.BlockUserInfo;
import com.selterel.basedomain.entity.clean.ToastEvent;
import com.selterel.basedomain.rx.WeakSubscriber;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class BlockUserUseCase extends RxUseCase<CaptureApi, BlockUserUseCase.BlockUserParams, BlockUserUseCase.BlockUserCallback, BlockUserInfo> {

    /**
     * Holds the toast text built in handleNext. It lives on the use case instance, not the
     * subscriber, so each result in the toast branch overwrites it.
     */
    private String toastMessage;

    @Inject
    public BlockUserUseCase(CaptureApi api) {
        super(api);
    }

    @Override
    public Observable<BlockUserInfo> createObservable(BlockUserParams params, BlockUserCallback callback) {
        // params must be non-null. The reason string is sent unchanged and later echoed back to
        // the callback.
        return repository.blockUser(params.getUserId(), params.getReason(), 86400L);
    }

    @Override
    public Subscriber<BlockUserInfo> createSubscriber(final BlockUserParams params, final BlockUserCallback callback) {
        return new WeakSubscriber<BlockUserInfo>() {
            @Override
            public void handleNext(BlockUserInfo blockUserInfo) {
                super.handleNext(blockUserInfo);
                if (params.isBlocked()) {
                    // An empty ToastEvent is posted before the message toast, so EventBus
                    // listeners get two events for each result in this branch.
                    EventBus.getDefault().post(new ToastEvent(""));
                    if (blockUserInfo.isSuccess()) {
                        toastMessage = "禁言成功";
                    } else {
                        toastMessage = "禁言失败:" + blockUserInfo.getError();
                    }
                    EventBus.getDefault().post(new ToastEvent(toastMessage));
                } else {
                    // A null result is dropped here, so the callback hears neither success nor
                    // failure for it.
                    if (callback != null && blockUserInfo != null) {
                        callback.onResult(blockUserInfo.isSuccess(), params.getReason());
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (params.isBlocked()) {
                    EventBus.getDefault().post(new ToastEvent("禁言失败"));
                } else {
                    if (callback != null) {
                        // The reason is echoed back here just as on the success path, even though
                        // the request failed.
                        callback.onResult(false, params.getReason());
                    }
                }
            }
        };
    }

    public static class BlockUserParams extends RequestParams {

        /**
         * When true, EventBus toasts are used instead of the callback. The constructor leaves it
         * at its default of false.
         */
        private boolean blocked;
        private int userId;
        private String reason;

        public BlockUserParams(int userId, String reason) {
            this.userId = userId;
            this.reason = reason;
        }

        public boolean isBlocked() {
            return blocked;
        }

        public int getUserId() {
            return userId;
        }

        public String getReason() {
            return reason;
        }
    }

    public interface BlockUserCallback extends Callback2 {
        void onResult(boolean isSuccess, String reason);
    }
}
