/*
 * ViewModel base that ties RxJava subscriptions and BasePresenter2 models to its own lifetime.
 * Subclasses register them with addModels and addDisposable, and onCleared disposes the
 * subscriptions and then asks each model to clear its disposables. observe forwards LiveData
 * changes to a ResultCallback, scoped to the given context's lifecycle.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.Nullable;

import com.selterel.livearch.base.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseMultiViewModel extends ViewModel {

    /**
     * 将该数据list的生命周期与ViewModel的生命周期绑定
     */
    private List<BasePresenter2> models = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    protected void addModels(BasePresenter2... data) {
        for (BasePresenter2 datum : data) {
            // Null arguments are skipped; the same model passed twice is stored twice.
            if (datum != null) {
                models.add(datum);
            }
        }
    }


    protected void addDisposable(Disposable disposable) {
        // clearDisposables leaves the field null, and a disposed composite would dispose new items
        // at once, so a fresh one is made in either case.
        if (null == disposables || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public <T> void observe(Context context, LiveData<T> source, final ResultCallback<T> callback) {
        // A context that is not a LifecycleOwner, or a null source, registers nothing and raises
        // no error.
        if (context instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
            if (source != null && lifecycleOwner != null) {
                source.observe(lifecycleOwner, new Observer<T>() {
                    @Override
                    public void onChanged(@Nullable T t) {
                        if (callback != null) {
                            callback.onResult(t);
                        }
                    }
                });
            }
        }

    }

    /**
     * 如果对应的生命周期的界面销毁了，那这个viewmodel之后要被系统删除，所以onCleared()这里就是释放一些资源
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        clearDisposables();
        releaseModels();
    }

    private void clearDisposables() {
        if (null != disposables && !disposables.isDisposed()) {
            disposables.dispose();
            // Nulling the field lets a later addDisposable start a new composite.
            disposables = null;
        }
    }

    private void releaseModels() {
        if (this.models != null) {
            for (BasePresenter2 model : this.models) {
                if (null != model) {
                    model.clearDisposables();
                }
            }
        }
    }


}
