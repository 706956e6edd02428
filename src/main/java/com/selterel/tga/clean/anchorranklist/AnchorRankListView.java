/*
 * Marker view interface for the rank-list dialog; it declares no methods beyond MvpView.
 */
package com.selterel.tga.clean.anchorranklist;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface AnchorRankListView extends MvpView {

}
