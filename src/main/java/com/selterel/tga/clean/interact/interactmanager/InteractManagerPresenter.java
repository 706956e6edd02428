/*
 * Loads interaction data through InteractDataUseCase and passes it to the attached
 * InteractManagerView. A success with data calls showInteractData with that data, and onEmpty
 * calls it with null, which the fragment turns into its error state. Results that arrive while no
 * view is attached are dropped.
 */
package com.selterel.tga.clean.interact.interactmanager;

import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.clean.interact.InteractData;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class InteractManagerPresenter extends BasePresenter2<InteractManagerView> {

    private InteractDataUseCase interactUseCase;

    @Inject
    public InteractManagerPresenter(PresenterDependencies base, InteractDataUseCase interactDataUseCase) {
        // The use case also goes to BasePresenter2 along with the shared dependencies.
        super(base, interactDataUseCase);
        this.interactUseCase = interactDataUseCase;
    }

    public void loadInteracts(){
        // Each call sends a new, empty RequestParams.
        interactUseCase.execute(new RequestParams(), new InteractDataUseCase.InteractDataCallback() {
            @Override
            public void onSuccess(InteractData interactData, int type) {
                if(isViewAttached()){
                    // A null success result is skipped, so the view keeps its current state rather
                    // than showing an error.
                    if(interactData != null){
                        getView().showInteractData(interactData);
                    }
                }
            }

            @Override
            public void onEmpty() {
                if(isViewAttached()){
                    getView().showInteractData(null);
                }
            }
        });

    }
}
