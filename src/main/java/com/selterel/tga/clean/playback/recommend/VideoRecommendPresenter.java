/*
 * Supplies the items for the recommend screen. loadData shows the content state right away if a
 * view is attached. It then waits 300 ms on the io scheduler, moves to the main thread and passes
 * a list of five strings to the inherited loadData(boolean, List).
 */
package com.selterel.tga.clean.playback.recommend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VideoRecommendPresenter extends ListPresenter<String, VideoRecommendPresenter.RecommendView> {

    @Inject
    public VideoRecommendPresenter(PresenterDependencies dependencies) {
        super(dependencies);
    }

    /**
     * Adds nothing to ListView2. It is the view type that VideoRecommendActivity implements.
     */
    public interface RecommendView extends ListView2<String> {

    }

    public void loadData() {
        if (isViewAttached()){
            getView().showContent(true);
        }
        // Emits a single tick after 300 ms. Delivery is on the main thread so the list can be
        // updated from handleNext.
        Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long aLong) {
                        super.handleNext(aLong);
                        List<String> vLists = new ArrayList<>();
                        // Each item repeats its index three times: i = 2 gives "222", so the list
                        // runs from "000" to "444".
                        for (int i = 0; i < 5; i++) {
                            vLists.add("" + i + i + i);
                        }
                        loadData(false, vLists);
                    }
                });
    }
}
