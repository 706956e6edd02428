/*
 * Fetches the anchor level from AnchorApi as an Observable and turns each emitted BaseBean into a
 * callback: onLoaded when the bean's code is 0, onEmpty otherwise. The base-class hooks
 * createObservable and createSubscriber cast the generic Callback2 to AnchorLevelCallback and
 * delegate to the two typed builders, so callers must pass that callback type or the cast throws
 * ClassCastException.
 */
package com.selterel.basedomain.biz.anchorlevel;

import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.common.BaseBean;
import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class AnchorLevelUseCase extends RxUseCase<AnchorApi, RequestParams, Callback2, Object> {

    @Inject
    public AnchorLevelUseCase(AnchorApi anchorApi) {
        super(anchorApi);
    }

    /**
     * Both arguments are ignored here; the request itself takes no parameters.
     */
    public Observable<BaseBean<AnchorLevel>> getAnchorLevel(RequestParams requestParams, AnchorLevelUseCase.AnchorLevelCallback callback) {
        return repository.getAnchorLevel();
    }

    public Subscriber<BaseBean<AnchorLevel>> createAnchorLevelSubscriber(RequestParams requestParams, final AnchorLevelUseCase.AnchorLevelCallback callback) {
        return new WeakSubscriber<BaseBean<AnchorLevel>>(){
            @Override
            public void handleNext(BaseBean<AnchorLevel> anchorLevelBaseBean) {
                super.handleNext(anchorLevelBaseBean);
                if (callback != null) {
                    // Only code 0 counts as success; a null bean and any other code both end in
                    // onEmpty, e.g. a bean with code 1 yields onEmpty.
                    if (anchorLevelBaseBean == null) {
                        callback.onEmpty();
                    } else if (anchorLevelBaseBean.getCode() == 0) {
                        callback.onLoaded(anchorLevelBaseBean);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            // This override calls nothing on the callback, so a failed request produces neither
            // onLoaded nor onEmpty.
            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
            }
        };
    }

    public interface AnchorLevelCallback extends Callback2 {
        void onLoaded(BaseBean<AnchorLevel> anchorLevel);
        void onEmpty();
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return getAnchorLevel(requestParams, (AnchorLevelCallback)callback);
    }

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createAnchorLevelSubscriber(requestParams, (AnchorLevelCallback)callback);
    }
}
