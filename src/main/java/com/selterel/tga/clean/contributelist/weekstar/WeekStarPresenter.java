/*
 * Loads the week star entries of one room through WeekStarWithGiftsUseCase and hands the resulting
 * list to the base list presenter.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import com.selterel.basedomain.biz.weekstar.WeekStarWithGiftsUseCase;
import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.List;

import javax.inject.Inject;

public class WeekStarPresenter extends ListPresenter<WeekStarItem, ListView2<WeekStarItem>> {

    private WeekStarWithGiftsUseCase useCase;

    @Inject
    public WeekStarPresenter(PresenterDependencies dependencies, WeekStarWithGiftsUseCase useCase){
        super(dependencies, useCase);
        this.useCase = useCase;
    }

    public void loadWeekStars(int roomId){
        // A missing use case or a room id of 0 ends the call with no request and no change to the
        // list.
        if(useCase == null || roomId == 0)
            return;

        useCase.execute(new WeekStarWithGiftsUseCase.WeekStarWithGiftsParams(roomId), new WeekStarWithGiftsUseCase.WeekStarWithGiftsCallback() {
            @Override
            public void onResult(List<WeekStarItem> data) {
                // Each result list is passed whole to the base ListPresenter's loadData with the
                // flag true.
                loadData(true, data);
            }
        });
    }
}
