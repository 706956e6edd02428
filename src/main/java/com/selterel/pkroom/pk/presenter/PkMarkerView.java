package com.selterel.pkroom.pk.presenter;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * Adds no methods to BaseView; it serves as a view type.
 */
public interface PkMarkerView extends BaseView {

}
