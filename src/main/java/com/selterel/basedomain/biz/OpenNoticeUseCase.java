/*
 * Loads the open-notice list from the notice API and hands it to an OpenNoticeCallback.
 * fetchOpenNotices returns the repository stream unchanged, and the subscriber forwards each
 * non-null list. Null lists and errors are not forwarded, so the callback hears nothing in those
 * cases.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.NoticeApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.OpenNoticeBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

public class OpenNoticeUseCase extends RxUseCase<NoticeApi, RequestParams, OpenNoticeUseCase.OpenNoticeCallback, List<OpenNoticeBean>> {

    @Inject
    public OpenNoticeUseCase(NoticeApi noticeApi) {
        super(noticeApi);
    }

    @Override
    public Observable<List<OpenNoticeBean>> createObservable(RequestParams requestParams, OpenNoticeCallback openNoticeCallback) {
        return fetchOpenNotices(requestParams, openNoticeCallback);
    }

    @Override
    public Subscriber<List<OpenNoticeBean>> createSubscriber(RequestParams requestParams, OpenNoticeCallback openNoticeCallback) {
        return buildSubscriber(requestParams, openNoticeCallback);
    }

    /**
     * The request and callback are unused; the repository call takes no parameters.
     */
    public Observable<List<OpenNoticeBean>> fetchOpenNotices(RequestParams request, final OpenNoticeCallback callback) {
        return repository.getOpenNotices();
    }

    public Subscriber<List<OpenNoticeBean>> buildSubscriber(RequestParams request, final OpenNoticeCallback callback) {
        return new WeakSubscriber<List<OpenNoticeBean>>() {
            @Override
            public void handleNext(List<OpenNoticeBean> openNoticeBeen) {
                super.handleNext(openNoticeBeen);
                // An empty list is still forwarded; only a null list is dropped.
                if (callback != null && openNoticeBeen != null) {
                    callback.onOpenNotices(openNoticeBeen);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // Only the base handling runs here, so the callback gets no failure notice.
                super.handleError(throwable);
            }
        };
    }

    public interface OpenNoticeCallback extends Callback2 {
        void onOpenNotices(List<OpenNoticeBean> openNoticeBeanList);
    }
}
