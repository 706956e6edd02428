/*
 * Callback through which WishHistoryPresenter hands a list of wish history items to its screen.
 */
package com.selterel.tga.clean.personpage.wish.history;

import com.selterel.basedomain.entity.wish.WishHistory;
import com.selterel.tga.clean.base.mvp.MvpView;

import java.util.List;

public interface WishHistoryView extends MvpView{

    void showHistory(List<WishHistory.ItemsBean> list);
}
