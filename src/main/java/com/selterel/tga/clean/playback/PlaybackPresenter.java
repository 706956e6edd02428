/*
 * Presenter for the playback screen: it hands its dependencies to BasePresenter2, and its view
 * contract adds nothing to MvpView.
 */
package com.selterel.tga.clean.playback;

import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.di2.PresenterDependencies;

import javax.inject.Inject;

public class PlaybackPresenter extends BasePresenter2<PlaybackPresenter.PlaybackView> {

    @Inject
    public PlaybackPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }

    public interface PlaybackView extends MvpView {

    }

}
