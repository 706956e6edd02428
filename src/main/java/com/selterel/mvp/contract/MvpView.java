package com.selterel.mvp.contract;

import android.content.Context;

/**
 * Des: interface  View
 * View层对应的MvpView接口中，只有一个方法 getContext（）。
 */
public interface MvpView {

    Context getContext();
}
