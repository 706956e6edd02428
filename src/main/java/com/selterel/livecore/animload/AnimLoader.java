/*
 * Skeleton for animation loaders. load checks an AnimDataSource, asks the subclass to turn it into
 * a result with buildResult, keeps the source, and then calls onLoaded. reset drops the callback
 * and service and disposes subscriptions collected through addDisposable; a later load recreates
 * the service.
 */
package com.selterel.livecore.animload;

import com.selterel.livecore.animload.service.AnimLoadService;
import com.selterel.livecore.animload.source.AnimDataSource;
import com.selterel.livecore.animload.source.AnimRequest;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * S 获取到的结果类型
 */

public abstract class AnimLoader<S, R> {

    protected AnimLoadService service = new AnimLoadService();
    protected AnimDataSource<S> request;
    protected S result;
    protected AnimCallback<R> callback;
    protected CompositeDisposable disposables;


    protected void addDisposable(Disposable disposable) {
        if (null == disposables || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    /**
     * 设置 Request 请求
     *
     * @param data 请求动画的信息
     */
    public void load(AnimDataSource<S> data) {
        if (data == null) {
            return;
        }
        // The local request is the AnimRequest model, distinct from the request field, which keeps
        // the whole data source.
        AnimRequest request = data.getModel();
        if (request == null || request.data == null) {
            return;
        }
        result = buildResult(request, data);
        // A null result stops here but still overwrites the earlier result, while the request
        // field keeps the previous source.
        if (result == null) {
            return;
        }

        this.request = data;
        if (service == null) {
            service = new AnimLoadService();
        }
        onLoaded();
    }

    protected abstract S buildResult(AnimRequest request, AnimDataSource<S> data);

    protected abstract void onLoaded();

    protected void reset() {
        callback = null;
        service = null;
        clearDisposables();
    }

    private void clearDisposables() {
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }


}
