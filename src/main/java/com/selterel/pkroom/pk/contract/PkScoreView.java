package com.selterel.pkroom.pk.contract;

import com.selterel.livenet.bean.MyPkSummaryEntity;
import com.selterel.livenet.bean.PkScoreBean;
import com.selterel.yoyo.commondep.view.BaseView;

import java.util.List;

public interface PkScoreView extends BaseView {
    void showSummary(MyPkSummaryEntity myPkSummaryEntity);

    void setScores(int i, int i2);

    void setScoreTab(int i);

    int getScoreTab();

    void showScoreList(List<PkScoreBean> list);

    void clearScores();

    void showTitle(String str);
}
