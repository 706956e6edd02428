/*
 * Generic ViewModel that holds a MutableLiveData for subclasses and has a releaseAll helper run
 * from onCleared.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.selterel.livearch.base.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel<T> extends ViewModel {

    private List<BasePresenter2> models = new ArrayList<>();
    protected MutableLiveData<T> liveData = new MutableLiveData<>();



    @Override
    protected void onCleared() {
        super.onCleared();
        releaseAll();
    }

    protected void releaseAll(BasePresenter2... models) {
        if (this.models != null) {
            // Clears disposables on each non-null model passed as an argument; the models field is
            // only tested for null.
            for (BasePresenter2 model : models) {
                if (null != model) {
                    model.clearDisposables();
                }
            }
        }
    }


}
