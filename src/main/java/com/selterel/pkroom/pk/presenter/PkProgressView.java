package com.selterel.pkroom.pk.presenter;

import com.selterel.yoyo.commondep.base.BaseView;

/**
 * What the PK record dialog asks of its presenter: following a user, loading the next page, and
 * the paging state.
 */
public interface PkProgressView extends BaseView {

    void followUser(int uid, int roomId);

    void loadNextPage();

    int getPageSize();

    int getCurrentPage();
}
