/*
 * Contract through which MyInteractPresenter delivers the loaded interaction list, or null, to its
 * screen.
 */
package com.selterel.tga.clean.interact.myinteract;

import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

/**
 * 礼物列表界面v
 */
public interface MyInteractView extends MvpView {
    void showInteractList(List<InteractBean> interactBeanList);
}
