/*
 * Loads a host mission through HostMissionUseCase and passes the outcome to a MissionView.
 * loadHostMission wraps the integer flag in HostMissionParams and registers one callback for
 * success and one for error. Each callback checks isViewAttached before calling the view, so a
 * result that arrives after the view detaches reaches no view. The same use case is also handed to
 * the base presenter constructor.
 */
package com.selterel.tga.clean.roomtask.challenges;

import com.selterel.basedomain.biz.HostMissionUseCase;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class MissionPresenter extends BasePresenter2<MissionPresenter.MissionView> {

    private HostMissionUseCase missionUseCase;

    @Inject
    public MissionPresenter(PresenterDependencies deps, HostMissionUseCase missionUseCase) {
        super(deps, missionUseCase);
        this.missionUseCase = missionUseCase;
    }

    /**
     * The integer goes into HostMissionParams unchanged, and the needLogin flag from the use case
     * reaches the view as it came, on both the success and the error path.
     */
    public void loadHostMission(int isLottery) {
        missionUseCase.execute(new HostMissionUseCase.HostMissionParams(isLottery), new HostMissionUseCase.HostMissionCallback() {
            @Override
            public void onSuccess(HostMissionEntity missionEntity, boolean needLogin) {
                if (isViewAttached()) {
                    getView().onSuccess(missionEntity, needLogin);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean needLogin) {
                if (isViewAttached()) {
                    getView().onError(throwable, needLogin);
                }
            }
        });
    }

    /**
     * The view contract receives exactly one of the two outcomes per callback the use case fires,
     * each with the needLogin flag.
     */
    public interface MissionView extends MvpView {
        void onSuccess(HostMissionEntity missionEntity, boolean needLogin);
        void onError(Throwable throwable, boolean needLogin);
    }


}
