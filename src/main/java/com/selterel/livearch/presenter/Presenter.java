package com.selterel.livearch.presenter;

/**
 * desc: presenter 基类型，MvpActivity/MvpFragment 通过它持有具体的 presenter
 */
public interface Presenter {

}
