/*
 * Presenter base that looks up its model from its first type argument through ModuleRegistry, then
 * loads data by pairing the subclass's createObservable with the handlers from createCallbacks.
 * load keeps the request and callback, then subscribe builds the observable, applies the
 * transformer from createTransformer and subscribes the next, error and complete handlers. Each
 * resulting Disposable goes into the shared composite. clearDisposables cancels every active
 * subscription and drops the composite, and a later addDisposable builds a new one, so the
 * presenter can load again after clearing.
 */
package com.selterel.livearch.base;

import com.selterel.livearch.module.Module;
import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livearch.rx.ViewSubscriber;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BasePresenter2<D extends Module, R extends RequestParams, C extends RequestCallback, T> implements DataSource<R, C, T> {

    protected D model;
    protected CompositeDisposable disposables;
    private R params;
    private C callback;

    public BasePresenter2() {
        // 通过第一个泛型参数取得对应的Module实例
        Type genType = getClass().getGenericSuperclass();
        // The cast holds only when the runtime class directly extends BasePresenter2 with concrete
        // type arguments; index 0 is the model type D.
        Class modelCls = (Class) ((ParameterizedType) genType).getActualTypeArguments()[0];
        model = (D) ModuleRegistry.getInstance().getModule(modelCls);
        disposables = new CompositeDisposable();
    }

    /**
     * rxjava dispose:用于rxjava的结束回收
     */
    protected void addDisposable(Disposable d) {
        // clearDisposables leaves this null, and a disposed CompositeDisposable would dispose d at
        // once instead of keeping it, so a fresh composite is made first.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            // Cancels every subscription added so far; nulling the field makes the next
            // addDisposable start a new composite.
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * load data
     */
    public void load(R params, C callback) {
        this.params = params;
        this.callback = callback;

        final ObservableTransformer<T, T> transformer = createTransformer();
        subscribe(transformer, params, callback);
    }

    /**
     * Override point for the transformer each load applies between createObservable and the
     * subscriber.
     */
    public ObservableTransformer<T, T> createTransformer() {
        return new IoMainTransformer<>();
    }

    /**
     * 订阅数据源
     *
     * @param transformer 数据转换
     */
    public void subscribe(ObservableTransformer<T, T> transformer, R params, C callback) {
        final ViewSubscriber<T> subscriber = createCallbacks(params, callback);
        final Consumer<T> nextFn = subscriber.getNextConsumer();
        final Consumer<Throwable> errorFn = subscriber.getErrorConsumer();
        final Action completeFn = subscriber.getCompleteAction();
        // The observable and the handlers are built from the same params and callback, so one
        // request drives both sides of one subscription.
        final Disposable disposable
                = createObservable(params, callback)
                .compose(transformer)
                .subscribe(nextFn, errorFn, completeFn);
        addDisposable(disposable);
    }

}
