/*
 * Loads pages of a room's guard list through GuardListUseCase and reports them to the attached
 * view. A PageCounter created with 50 chooses the page and decides whether more pages may follow.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import com.selterel.basedomain.biz.GuardListUseCase;
import com.selterel.basedomain.entity.clean.GuardEntity;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.PageCounter;

import java.util.List;

import javax.inject.Inject;

public class ContributeDialogPresenter extends BasePresenter2<ContributeDialogView> {

    private GuardListUseCase guardRepo;
    protected PageCounter guardCache;

    @Inject
    public ContributeDialogPresenter(PresenterDependencies dependencies, GuardListUseCase guardRepo) {
        super(dependencies, guardRepo);
        this.guardRepo = guardRepo;
        guardCache = new PageCounter(50);
    }

    public void loadGuardList(int roomId, final boolean isRefresh) {
        int currentPage = guardCache.getCurrentPage(isRefresh);
        // A refresh requests one page after the value getCurrentPage(true) returns; a load-more
        // requests getCurrentPage(false) unchanged.
        int page = isRefresh ? currentPage + 1 : currentPage;
        int pageSize = guardCache.getPageSize();
        guardRepo.execute(new GuardListUseCase.Params(roomId, page, pageSize),
                new GuardListUseCase.Callback2() {
                    @Override
                    public void onSuccess(final List<GuardEntity> list) {
                        // Results that arrive after the view has detached are dropped, and the
                        // page bookkeeping is skipped with them.
                        if (isViewAttached()) {
                            getView().showGuardList(isRefresh, list);
                            // The view is updated before the counter records the page. The
                            // counter's answer then enables or disables load-more.
                            boolean canLoadMore = guardCache.onPageLoaded(list);
                            getView().setLoadMoreEnabled(canLoadMore);
                        }
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        if (isViewAttached()) {
                            // onPageLoaded is not called on error, so the counter records no page.
                            getView().showError(throwable, isRefresh);
                        }
                    }
                }
        );
    }

}
