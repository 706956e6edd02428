/*
 * Looks up one cached gift entry and pushes its cost to the attached view. Nothing happens when no
 * view is attached or the cache has no entry for the key.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class GiftCostPresenter  extends BasePresenter2<GiftCostPresenter.GiftCostView> {

    @Inject
    public GiftCostPresenter(PresenterDependencies baseDependency) {
        super(baseDependency);
    }

    public void loadGiftCost(){
        if (isViewAttached()) {
            // The lookup uses a fixed key, and a null result leaves the view untouched.
            Gifts gifts = GiftCache.getInstance().findGift("appbs");
            if (gifts != null){
                double cost = gifts.getCostValue();
                getView().showGiftCost(cost);
            }
        }
    }

    /**
     * The contract the view implements to receive the cost as a double.
     */
    public interface GiftCostView extends MvpView {

        void showGiftCost(double gold);

    }

}
