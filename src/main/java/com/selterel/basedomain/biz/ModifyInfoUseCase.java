/*
 * Sends a key and value through UserApi.verifyVoiceCode and reports the ModifyInfoRsp to
 * ModifyInfoCallback. A positive status counts as success and echoes the key and value back from
 * the params. A status of zero or below passes the server's error message to onError. A stream
 * error prints its stack trace and calls onError with an empty string. A null callback turns every
 * path into a no-op.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.ModifyInfoRsp;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Description：修改用户信息
 */
public class ModifyInfoUseCase extends RxUseCase<UserApi, ModifyInfoUseCase.ModifyInfoParams, ModifyInfoUseCase.ModifyInfoCallback, ModifyInfoRsp> {

    @Inject
    public ModifyInfoUseCase(UserApi api) {
        super(api);
    }

    @Override
    public Observable<ModifyInfoRsp> createObservable(ModifyInfoParams params, ModifyInfoUseCase.ModifyInfoCallback callback) {
        // Key and value are forwarded exactly as given, so params must be non-null.
        return repository.verifyVoiceCode(params.getKey(), params.getValue());
    }

    @Override
    public Subscriber<ModifyInfoRsp> createSubscriber(final ModifyInfoParams params, final ModifyInfoCallback callback) {
        return new WeakSubscriber<ModifyInfoRsp>(callback) {
            @Override
            public void handleNext(ModifyInfoRsp modifyInfoRsp) {
                super.handleNext(modifyInfoRsp);
                if (callback == null) return;
                // Only a status of 1 or more counts as success. For example, a status of 0 or -1
                // both go to onError with getError_msg().
                if (modifyInfoRsp.getStatus() > 0) {
                    // The values passed on come from the request params, not from the response
                    // body.
                    callback.onInfoModified(params.getKey(), params.getValue());
                } else {
                    callback.onError(modifyInfoRsp.getError_msg());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                throwable.printStackTrace();
                if (callback == null) return;
                // Stream errors give onError an empty string, while server-side failures pass the
                // response's own message.
                callback.onError("");
            }
        };
    }

    public static class ModifyInfoParams extends RequestParams {

        private String key;
        private String value;

        public ModifyInfoParams(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public interface ModifyInfoCallback extends Callback2 {

        void onInfoModified(String key, String value);

        void onError(String error);
    }

}
