/*
 * Sends an interact submission through ResultBeanUseCase and maps the returned result code onto a
 * CaptureWindowView. The view is dismissed before the request, and both callbacks check
 * isViewAttached, so a response arriving after detach is dropped.
 */
package com.selterel.tga.clean.capture;

import com.selterel.basedomain.biz.ResultBeanUseCase;
import com.selterel.basedomain.entity.ResultBean;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.capture.window.CaptureWindowView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class SubmitPresenter extends BasePresenter2<CaptureWindowView> {

    private ResultBeanUseCase repository;

    @Inject
    public SubmitPresenter(PresenterDependencies appComponent,
                                       ResultBeanUseCase repository) {
        super(appComponent, repository);
        this.repository = repository;
    }

    /**
     * The request runs even when no view is attached; only the dismiss depends on it.
     */
    public void submitRequest(int interactId, String url) {
        if (isViewAttached()) {
            getView().dismiss();
        }
        repository.execute(new ResultBeanUseCase.Params(interactId, url), new ResultBeanUseCase.Callback2() {
            @Override
            public void onResult(ResultBean data) {
                // A null result is ignored. Code 0 shows the window, 262002 hides it, and every
                // other code, listed or not, shows the result's message.
                if (isViewAttached() && data != null) {
                    switch (data.getCode()) {
                        case 0:
                            getView().showWindow();
                            break;
                        case 10:
                        case 262001:
                        case 262006:
                        case 100000:
                        case 100001:
                            getView().showMessage(data.getMessage());
                            break;
                        case 262002:
                            getView().hideWindow();
                            break;
                        default:
                            getView().showMessage(data.getMessage());
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    // Failures reach the view as the raw Throwable.
                    getView().showError(e);
                }
            }
        });
    }

}
