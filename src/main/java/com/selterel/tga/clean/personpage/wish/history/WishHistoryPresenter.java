/*
 * Sends a dated history query through WishHistoryUseCase and passes the returned items to the
 * attached WishHistoryView. An empty outcome shows a failure toast and leaves the view's list as
 * it was.
 */
package com.selterel.tga.clean.personpage.wish.history;

import com.selterel.basedomain.biz.wish.WishHistoryUseCase;
import com.selterel.basedomain.entity.wish.WishHistory;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.utils.ToastUtil;
import com.selterel.utils.span.LogUtil;

import java.util.List;

import javax.inject.Inject;

public class WishHistoryPresenter extends BasePresenter2<WishHistoryView> {
    private WishHistoryUseCase historyUseCase;

    @Inject
    public WishHistoryPresenter(PresenterDependencies dependencies, WishHistoryUseCase useCase) {
        super(dependencies, useCase);
        this.historyUseCase=useCase;
    }

    public void queryHistory(String time){
        LogUtil.d("XYZ  查询时间 = "+time);
        // The time string goes into Params unchanged, along with the values 0 and 31.
        historyUseCase.execute(new WishHistoryUseCase.Params(time, 0, 31), new WishHistoryUseCase.Callback2() {
            @Override
            public void onSuccess(WishHistory history) {
                // With null items nothing reaches the view, so the screen keeps its previous
                // contents.
                if(history.getItems()!=null){
                    List<WishHistory.ItemsBean> list=history.getItems();
                    LogUtil.d("XYZ  查询成功 = "+list.size());
                    getView().showHistory(list);
                }

            }

            @Override
            public void onEmpty() {
                LogUtil.d("XYZ  查询失败");
                ToastUtil.showCenterToast("查询失败");
            }
        });
    }
}
