/*
 * Requests a host task's progress from BirthdayApi by task id and passes each valid
 * HostTaskProgressBean to HostTaskProgressCallback.onProgress. getTaskProgress builds the stream
 * and drops invalid items, and createProgressSubscriber consumes it. The base-class hooks cast
 * RequestParams to HostTaskParams and Callback2 to HostTaskProgressCallback, so both arguments
 * must be of those types.
 */
package com.selterel.basedomain.biz.hosttask;

import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HostTaskProgressUseCase extends RxUseCase<BirthdayApi, RequestParams, Callback2, Object> {

    @Inject
    public HostTaskProgressUseCase(BirthdayApi repository) {
        super(repository);
    }

    /**
     * The callback is not used while building the stream; only the subscriber reads it.
     */
    public Observable<HostTaskProgressBean> getTaskProgress(HostTaskParams requestParams, final HostTaskProgressCallback callback) {
        return repository.getHostTaskProgress(requestParams.getTaskId())
                .filter(new Func1<HostTaskProgressBean, Boolean>() {
                    @Override
                    public Boolean call(HostTaskProgressBean hostTaskProgressBean) {
                        // Null beans and beans with a negative stage or progress are dropped
                        // before reaching the subscriber; e.g. stage 2 with progress -1 is
                        // dropped, while stage 0 with progress 0 passes.
                        if (hostTaskProgressBean == null
                                || hostTaskProgressBean.getStage() < 0
                                || hostTaskProgressBean.getProgress() < 0) {
                            return false;
                        }
                        return true;
                    }
                });
    }

    public Subscriber<HostTaskProgressBean> createProgressSubscriber(HostTaskParams requestParams, final HostTaskProgressCallback callback) {
        return new WeakSubscriber<HostTaskProgressBean>() {
            @Override
            public void handleNext(HostTaskProgressBean hostTaskProgressBean) {
                super.handleNext(hostTaskProgressBean);
                if (callback != null) {
                    // When paired with getTaskProgress, every item arriving here is non-null with
                    // stage and progress at least zero.
                    callback.onProgress(hostTaskProgressBean);
                }
            }

            // Errors go only to the superclass; the callback has no error method and is not told.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }


        };
    }

    public interface HostTaskProgressCallback extends Callback2 {
        void onProgress(HostTaskProgressBean progressBean);
    }

    public static class HostTaskParams extends RequestParams {
        private String taskId;

        /**
         * The task id is passed unchanged to the repository.
         */
        public HostTaskParams(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskId() {
            return taskId;
        }
    }

    @Override
    public Observable createObservable(RequestParams requestParams, Callback2 callback) {
        return getTaskProgress((HostTaskParams) requestParams, (HostTaskProgressCallback) callback);
    }

    @Override
    public Subscriber createSubscriber(RequestParams requestParams, Callback2 callback) {
        return createProgressSubscriber((HostTaskParams) requestParams, (HostTaskProgressCallback) callback);
    }
}
