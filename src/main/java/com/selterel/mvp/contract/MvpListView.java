package com.selterel.mvp.contract;

/**
 * Des: list withs status 下拉刷出，上拉加载
 */
public interface MvpListView<T> extends MvpStatusView {
}
