/*
 * Loads activity-center pages from ActivityCenterUseCase and hands the results or errors to
 * ListPresenter's loadData and showError, which work on the attached ListView2.
 */
package com.selterel.tga.clean.activitcenter;

import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.basedomain.usecase.ActivityCenterUseCase;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.List;

import javax.inject.Inject;

public class ActivityCenterPresenter extends ListPresenter<ActivityCenterEntity,ListView2<ActivityCenterEntity>>{

    private ActivityCenterUseCase useCase;

    @Inject
    public ActivityCenterPresenter(PresenterDependencies presenterDependencies, ActivityCenterUseCase useCase) {
        super(presenterDependencies, useCase);
        this.useCase = useCase;
    }

    public void loadActivities(final boolean refresh, int channelId) {
        // Without a list helper or an attached view the call does nothing at all, and no callback
        // follows.
        if (listHelper != null && isViewAttached()) {
            getView().showContent(refresh);
            int page = listHelper.getCurrentPage(refresh);
            int pageSize = listHelper.getPageSize();
            // The offset is page times pageSize: page 2 at 20 per page starts at entry 40.
            ActivityCenterUseCase.ActivityParams params = new ActivityCenterUseCase.ActivityParams(channelId, page * pageSize, pageSize);
            useCase.execute(params, new ActivityCenterUseCase.UseCaseCallback() {
                @Override
                public void onSuccess(List<ActivityCenterEntity> list) {
                    Logger2.debug("成功获取到了活动中心数据");
                    // The view may detach while the request runs, so each callback checks again
                    // before touching it.
                    if (isViewAttached()) {
                        loadData(refresh, list);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.debug("获取活动中心数据失败");
                    if (isViewAttached()) {
                        showError(e, refresh);
                    }
                }

                // State changes reported by the use case are ignored.
                @Override
                public void onStateChanged(boolean state) {

                }
            });
        }
    }

}
