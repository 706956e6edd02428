/*
 * Marker view interface for the cover result dialog, adding nothing to MvpView.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface CoverResultView extends MvpView {
}
