package com.selterel.tga.clean.personpage.wish;

import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.personpage.bean.RecommendAndMoreGift;

import java.util.List;

/**
 * Callbacks from WishPresenter: showGifts receives the merged gift list on success, and
 * hideLoading is called after a failed or empty load.
 */
public interface WishView extends MvpView {
    void showGifts(List<RecommendAndMoreGift> gifts);

    void hideLoading();
}
