/*
 * View type for the push presenter that adds nothing to MvpView.
 */
package com.selterel.tga.clean.push;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface SuiPaiPushView extends MvpView {


}
