/*
 * Sends the user's IM option changes to ImApi and hands the returned ImSettingBean to the
 * WeakSubscriber base handler. Params collects the five options through setters, and
 * createObservable passes them to updateImSettings in a fixed order. The subscriber never invokes
 * the callback.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.ImSettingBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * im参数
 */

public class ImSettingUseCase extends RxUseCase<ImApi, ImSettingUseCase.Params, ImSettingUseCase.Callback2, ImSettingBean> {

    @Inject
    public ImSettingUseCase(ImApi remote) {
        super(remote);
    }

    @Override
    public Observable<ImSettingBean> createObservable(Params params, Callback2 callback) {
        // The order is noDisturb, receive, receiveGrade, remind, greeting; any option never set is
        // passed as null.
        return repository.updateImSettings(params.noDisturbOption,
                params.receiveOption,
                params.receiveGrade,
                params.remindOption,
                params.greetingOption);
    }

    @Override
    public Subscriber<ImSettingBean> createSubscriber(Params params, final Callback2 callback) {
        return new WeakSubscriber<ImSettingBean>() {
            @Override
            public void handleNext(ImSettingBean imSettingBean) {
                super.handleNext(imSettingBean);
            }
        };
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {

    }

    /**
     * Options are typed Object, so nothing here checks what each API parameter accepts. A Params
     * must be fully set before the use case runs, because createObservable reads the fields once.
     */
    public static class Params extends RequestParams {
        Object noDisturbOption;
        Object receiveOption;
        Object receiveGrade;
        Object remindOption;
        Object greetingOption;

        public void setNoDisturbOption(Object noDisturbOption) {
            this.noDisturbOption = noDisturbOption;
        }

        public void setReceiveOption(Object receiveOption) {
            this.receiveOption = receiveOption;
        }

        public void setReceiveGrade(Object receiveGrade) {
            this.receiveGrade = receiveGrade;
        }

        public void setRemindOption(Object remindOption) {
            this.remindOption = remindOption;
        }

        public void setGreetingOption(Object greetingOption) {
            this.greetingOption = greetingOption;
        }
    }
}
