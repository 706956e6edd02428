/*
 * Supplies the manage list: loadVideos calls showContent(true) on an attached view at once, waits
 * one second on the io scheduler, then builds 20 sample strings on the main thread and passes them
 * to loadData.
 */
package com.selterel.tga.clean.playback.manage;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoManagePresenter extends ListPresenter<String, VideoManagePresenter.VideoManageView> {

    public interface VideoManageView extends ListView2<String> {
    }

    @Inject
    public VideoManagePresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }

    public void loadVideos() {
        // showContent is called only when a view is attached, but the timer below starts either
        // way.
        if (isViewAttached()) {
            getView().showContent(true);
        }

        Observable.timer(1L, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {

                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);

                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < 20; i++) {
                            // Each entry is its index written three times: 0 gives "000", 12 gives
                            // "121212".
                            list.add("" + i + i + i);
                        }

                        VideoManagePresenter.this.loadData(false, list);
                    }
                });
    }
}
