/*
 * Marker view contract for the gift envelope widget, adding nothing beyond MvpView.
 */
package com.selterel.tga.clean.view.giftenvelope;

import com.selterel.tga.clean.base.mvp.MvpView;

public interface GiftEnvelopeContract extends MvpView {


}
