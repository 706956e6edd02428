package com.selterel.tga.clean.personalmsg;

import com.selterel.basedomain.entity.user.AnchorLevel;
import com.selterel.tga.clean.base.mvp.MvpView;

/**
 * Display callbacks for an anchor level, its absence, and the way back to login after logout.
 */
public interface PersonalMsgView extends MvpView {

    void showAnchorLevel(AnchorLevel anchorLevel);

    void openLogin();

    void showAnchorLevelEmpty();
}
