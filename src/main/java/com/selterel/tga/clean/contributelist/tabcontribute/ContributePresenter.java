/*
 * Loads a room's ranking for the contribution list and passes it to the ListPresenter base through
 * loadData. Rank type 3 goes through RankUseCase and every other type through RankListFetch. Both
 * results are cut to getMaxCount first, and errors go to showError with the refresh flag set.
 * destroy unsubscribes both use cases after the base cleanup.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.rank.RankUseCase;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContributePresenter extends ListPresenter<RankItem, ListView2<RankItem>> {

    private RankListFetch rankUseCase;
    private RankUseCase contributeUseCase;

    @Inject
    public ContributePresenter(PresenterDependencies repository,
                               RankListFetch rankUseCase,
                               RankUseCase contributeUseCase) {
        super(repository, rankUseCase, contributeUseCase);
        this.rankUseCase = rankUseCase;
        this.contributeUseCase = contributeUseCase;
    }

    public void loadRankList(final int rankType, int roomId) {

        // If a view is attached, it is switched to its content state before the request starts.
        if (isViewAttached()) {
            getView().showContent(true);
        }

        // Computed once before either callback runs. For example, type 0 keeps 10 items and type 3
        // keeps 30.
        final int maxCount = getMaxCount(rankType);

        if (rankType == 3) {
            contributeUseCase.execute(new RankUseCase.RankParams(roomId), new RankUseCase.RankCallback() {
                @Override
                public void onSuccess(List<RankItem> items) {
                    List<RankItem> data;
                    // subList is a view backed by items, so it is copied into a new ArrayList. A
                    // 45-item result with maxCount 30 passes on its first 30.
                    if (items.size() > maxCount) {
                        data = new ArrayList<>(items.subList(0, maxCount));
                    } else {
                        data = items;
                    }

                    loadData(true, data);
                }

                @Override
                public void onError(Throwable e) {
                    showError(e, true);
                }
            });
        } else {
            RankListFetch.RankListParam params = new RankListFetch.RankListParam(rankType, roomId);
            rankUseCase.execute(params, new RankListFetch.RankListCallback() {
                @Override
                public void onRankList(List<RankItem> items) {

                    List<RankItem> data;
                    // Same trimming as the type 3 path: lists longer than the cap are copied out
                    // of the subList view, and shorter ones pass through unchanged.
                    if (items.size() > maxCount) {
                        data = new ArrayList<>(items.subList(0, maxCount));
                    } else {
                        data = items;
                    }

                    loadData(true, data);

                }

                @Override
                public void onError(Throwable e) {
                    showError(e, true);
                }
            });
        }
    }

    /**
     * The cap on kept entries: 10 for rank type 0 and 30 for every other type.
     * TabContributeListFragment also uses it to limit live inserts.
     */
    public int getMaxCount(int rankType) {
        int maxCount = 30;

        switch (rankType) {

            case 0:
                maxCount = 10;
                break;

        }
        return maxCount;
    }

    @Override
    public void destroy() {
        super.destroy();
        rankUseCase.unsubscribe();
        contributeUseCase.unsubscribe();
    }
}
