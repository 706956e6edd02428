/*
 * Routes a QuickActionData to the handler registered for its hrefType through a short Rx chain.
 * Data without a payload passes straight through, while data with one first asks the status use
 * case, whose result rewrites hrefType. The hrefType is then parsed to an int and looked up in a
 * lazily built handler map, falling back to the default handler, which receives the data. No
 * scheduler is applied, so the chain runs on whichever thread emits. setUseCase must be called
 * before any data with a payload is dispatched.
 */
package com.selterel.tga.clean.e.a;

import android.text.TextUtils;

import com.selterel.basedomain.biz.SuipaiStatusUseCase;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.ErrorUtils;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.clean.event.QuickActionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * describe：
 * 分发点击参数
 */

public class QuickActionDispatcher {
    private static Map<Integer, QuickActionHandler> actionHandlers;
    /**
     * Needed only for actions that carry a payload; LoginEventListener sets it when the app starts.
     */
    private static SuipaiStatusUseCase actionUseCase;

    public static void setUseCase(SuipaiStatusUseCase useCase) {
        actionUseCase = useCase;
    }

    public static void dispatchAction(final QuickActionData actionData) {
        if (actionHandlers == null) {
            // Built once on the first dispatch and reused afterwards.
            actionHandlers = QuickActionHandlers.createHandlers();
        }


        Observable.create(new Observable.OnSubscribe<QuickActionData>() {
            @Override
            public void call(Subscriber<? super QuickActionData> subscriber) {
                emitData(subscriber);
            }

            public void emitData(final Subscriber<? super QuickActionData> subscriber) {

                    if (TextUtils.isEmpty(actionData.getPayload())) {
                        subscriber.onNext(actionData);
                        subscriber.onCompleted();
                    } else {
                        // Emission waits for the callback, so nothing reaches a handler until the
                        // use case answers.
                        actionUseCase.execute(new SuipaiStatusUseCase.Params(actionData.getPayload()), new SuipaiStatusUseCase.Callback2() {
                            @Override
                            public void onResult(int result) {
                                // Result 1 sets hrefType "6", result 2 sets "22", and anything
                                // else, such as 0, sets "2"; whatever hrefType the data had is
                                // overwritten.
                                if (result == 1) {
                                    actionData.setHrefType(String.valueOf(6));
                                } else if (result == 2) {
                                    actionData.setHrefType(String.valueOf(22));
                                }else {
                                    actionData.setHrefType(String.valueOf(2));
                                }
                                subscriber.onNext(actionData);
                                subscriber.onCompleted();
                            }
                        });
                    }
            }

        }).map(new Func1<QuickActionData, QuickActionHandler>() {
            @Override
            public QuickActionHandler call(QuickActionData qData) {
                return findHandler(qData);
            }

            public QuickActionHandler findHandler(QuickActionData qData) {
                int hrefType = NumberConverter.toInt(qData.getHrefType());
                // A key with no entry returns null, which the next map step replaces.
                return actionHandlers.get(hrefType);
            }
        }).map(new Func1<QuickActionHandler, QuickActionHandler>() {
            @Override
            public QuickActionHandler call(QuickActionHandler handler) {
                return fallbackHandler(handler);
            }

            public QuickActionHandler fallbackHandler(QuickActionHandler handler) {
                // Only HANDLER_DEFAULT is registered, so a payload result of 2 gives hrefType 22,
                // finds nothing, and ends up with the default handler.
                return handler == null ? actionHandlers.get(QuickActionHandlers.HANDLER_DEFAULT) : handler;
            }
        }).subscribe(new WeakSubscriber<QuickActionHandler>(){
            @Override
            public void handleNext(QuickActionHandler handler) {
                super.handleNext(handler);
                handler.handleAction(actionData);
            }

            @Override
            public void handleError(Throwable e) {
                super.handleError(e);
                // Failures are reported on EventBus only for data that names a non-empty source.
                if (!ErrorUtils.isNull(actionData) && (!TextUtils.isEmpty(actionData.getSource()))){
                    EventBus.getDefault().post(new QuickActionEvent(actionData.getSource()));
                }
            }
        });
    }

}
