package com.selterel.tga.clean.personalmsg;

import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * Display callbacks for an anchor level, plus showing and hiding loading.
 */
public interface PersonalMsgView extends MvpView {

    void showAnchorLevel(AnchorLevel anchorLevel);

    void hideLoading();

    void showLoading();
}
