package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends a report of the given type and message through UserApi and turns the server response into
 * a ReportCallback call.
 */
public class ReportUseCase extends RxUseCase<UserApi, ReportUseCase.ReportParams, ReportUseCase.ReportCallback, BaseRsp> {

    @Inject
    public ReportUseCase(UserApi api) {
        super(api);
    }

    @Override
    public Observable<BaseRsp> createObservable(ReportParams params, ReportCallback callback) {
        // params must not be null; its type and message are read directly.
        return repository.sendVerifyCode(params.getReqType(), params.getMessage());
    }

    @Override
    public Subscriber<BaseRsp> createSubscriber(final ReportParams params, final ReportCallback callback) {
        return new WeakSubscriber<BaseRsp>(callback) {

            @Override
            public void handleNext(BaseRsp baseRsp) {
                super.handleNext(baseRsp);
                // The response is handled only after the base handler has run; if
                // ErrorUtils.isNull flags the callback, the result is dropped.
                if (ErrorUtils.isNull(callback)) return;
                if (baseRsp.isSuccess()){
                    callback.onSuccess();
                }else{
                    // A response that is not a success goes to onFailure2 with the server's
                    // message, not to handleError.
                    callback.onFailure2(baseRsp.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                if (ErrorUtils.isNull(callback)) return;
                // Stream errors carry no server message, so the callback gets an empty string.
                callback.onFailure2("");
            }
        };
    }

    public static class ReportParams extends RequestParams {
        private ReqType reqType;
        private String  message;

        public ReportParams(ReqType reqType, String message) {
            this.reqType = reqType;
            this.message = message;
        }

        public ReqType getReqType() {
            return reqType;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ReportCallback extends Callback2{

        void onSuccess();

        void onFailure2(String msg);
    }
}
