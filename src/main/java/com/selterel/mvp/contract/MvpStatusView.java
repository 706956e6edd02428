package com.selterel.mvp.contract;

/**
 * Des: status  display
 */
public interface MvpStatusView extends MvpView {
}
