/*
 * View contract for the PK score page: it shows a summary, a list of score entries, follow state
 * updates, load failures and toasts.
 */
package com.selterel.pkroom.pk.contract;

import com.selterel.livenet.bean.MyPkSummaryEntity;
import com.selterel.livenet.bean.PkScoreBean;
import com.selterel.yoyo.commondep.view.BaseView;

import java.util.List;

public interface PkScoreView extends BaseView {
    void showSummary(MyPkSummaryEntity myPkSummaryEntity);

    void updateFollowStatus(int followStatus, int uid);

    /**
     * The caller sets the total item count and reads back the page count that the implementer
     * works out.
     */
    void setTotalItems(int totalItems);

    int getTotalPages();

    void showScoreList(List<PkScoreBean> list);

    void onLoadFailed();

    void showToast(String message);
}
