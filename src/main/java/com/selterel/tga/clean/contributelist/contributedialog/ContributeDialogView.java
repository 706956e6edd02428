package com.selterel.tga.clean.contributelist.contributedialog;

import com.selterel.basedomain.entity.clean.GuardEntity;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface ContributeDialogView extends MvpView {
    /**
     * With isFirstPage true the list replaces what is shown; with false it is appended.
     */
    void showGuardList(boolean isFirstPage, List<GuardEntity> list);

    /**
     * 守护列表加载失败
     *
     * @param throwable   错误
     * @param isFirstPage 是否为第一页加载
     */
    void showError(Throwable throwable, boolean isFirstPage);

    /**
     * 控制列表加载更多
     *
     * @param enable 是否允许加载更多
     */
    void setLoadMoreEnabled(boolean enable);
}
