package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.selterel.livearch.base.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <R> LiveData 封装的数据类型
 */

public abstract class MapViewModel<R, T> extends ViewModel {

    /**
     * 将该数据list的生命周期与ViewModel的生命周期绑定
     */
    private List<BasePresenter2> models = new ArrayList<>();
    /**
     * 数据源 ,LiveData的封装数据应该保持唯一
     */
    protected MutableLiveData<R> liveData = new MutableLiveData<>();

}
