/*
 * Marker view contract that adds nothing to BaseView and only gives the type a name.
 */
package com.selterel.pkroom.pk.contract;

import com.selterel.yoyo.commondep.view.BaseView;

public interface PkView extends BaseView {

}
