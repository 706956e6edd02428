package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.TokenApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a mobile number and a code to the token API, then reports the parsed numeric status to the
 * callback together with the code that was sent.
 */
public class AddManagerUseCase extends RxUseCase<TokenApi, RequestParams, Callback2, Object>{

    @Inject
    public AddManagerUseCase(TokenApi tokenApi) {
        super(tokenApi);
    }

    public Observable<String> requestCode(final CheckCodeParams params, final CheckCodeCallback callback) {
        // The callback is not used here; results reach it only through the subscriber built by
        // createSubscriber.
        return repository.addManager(params.getMobile(), params.getCode());
    }

    public Subscriber<String> createSubscriber(final CheckCodeParams params, final CheckCodeCallback callback) {
        return new WeakSubscriber<String>() {
            @Override
            public void handleNext(String status) {
                super.handleNext(status);
                if (callback != null) {
                    // The fallback passed here, -904, is the same value reported on error, so
                    // callers get one code for both cases.
                    int code = NumberConverter.parseInt(status, -904);
                    // The second argument is the request code taken from params, not a value from
                    // the response.
                    callback.onResult(code, params.getCode());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (callback != null) {
                    // Errors report -904 together with the original request code.
                    callback.onResult(-904, params.getCode());
                }
            }
        };
    }

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((CheckCodeParams) params, (CheckCodeCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestCode((CheckCodeParams) params, (CheckCodeCallback) callback);
    }

    public interface CheckCodeCallback extends Callback2 {
        void onResult(int code, String token);
    }

    public static class CheckCodeParams extends RequestParams{
        private String mobile;
        private String code;

        public CheckCodeParams(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCode() {
            return code;
        }
    }
}
