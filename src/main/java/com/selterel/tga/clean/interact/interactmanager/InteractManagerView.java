/*
 * Contract the presenter uses to hand over loaded data, where null means there is no data.
 */
package com.selterel.tga.clean.interact.interactmanager;

import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.tga.clean.base.mvp.MvpView;

public interface InteractManagerView extends MvpView {
    void showInteractData(InteractData interactData);
}
