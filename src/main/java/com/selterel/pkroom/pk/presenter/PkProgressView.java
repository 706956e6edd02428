package com.selterel.pkroom.pk.presenter;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * Progress bar between the left and right PK sides.
 */
public interface PkProgressView extends BaseView {

    void updateProgress(int left, int right);

    void reset();

    int getLeftScore();

    int getRightScore();
}
