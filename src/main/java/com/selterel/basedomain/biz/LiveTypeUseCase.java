/*
 * Supplies the list of channel types: a built-in default of three types first, then the remote
 * list from VipApi. createObservable calls onSuccess with the defaults synchronously before
 * returning the remote observable. The subscriber reports the remote list, falls back to the
 * defaults when it is null, and calls onEmpty on error. A callback can therefore receive onSuccess
 * twice in one run.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.LiveTypeInfo;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;

/**
 * 频道标签
 */

public class LiveTypeUseCase extends RxUseCase<VipApi, RequestParams, LiveTypeUseCase.Callback2, List<LiveTypeInfo>> {

    private String[] names = {"御宅", "户外", "萌宠"};
    private String[] englishNames = {"Indoor", "Outdoor", "Pets"};
    /**
     * Every buildDefaultLiveTypes call reuses this list, so a list already passed to a callback is
     * cleared and refilled in place.
     */
    private List<LiveTypeInfo> liveTypes = new ArrayList<>();

    @Inject
    public LiveTypeUseCase(VipApi remote) {
        super(remote);
    }


    @Override
    public Observable<List<LiveTypeInfo>> createObservable(RequestParams params, Callback2 callback) {
        if (callback != null) {
            callback.onSuccess(buildDefaultLiveTypes());
        }
        return repository.getLiveTypes();
    }

    @Override
    public Subscriber<List<LiveTypeInfo>> createSubscriber(RequestParams params, final Callback2 callback) {
        return new WeakSubscriber<List<LiveTypeInfo>>() {
            @Override
            public void handleNext(List<LiveTypeInfo> remoteTypes) {
                super.handleNext(remoteTypes);
                if (callback == null) {
                    return;
                }
                if (remoteTypes != null) {
                    callback.onSuccess(remoteTypes);
                } else {
                    callback.onSuccess(buildDefaultLiveTypes());
                }
            }

            // onEmpty arrives after the defaults that createObservable has already delivered.
            @Override
            public void handleError(Throwable t) {
                super.handleError(t);
                if (callback != null) {
                    callback.onEmpty();
                }
            }
        };
    }

    /**
     * Builds three entries that pair names and englishNames by index, with ids 127, 128 and 129;
     * both arrays must keep at least three elements.
     */
    private List<LiveTypeInfo> buildDefaultLiveTypes() {
        liveTypes.clear();
        LiveTypeInfo info = new LiveTypeInfo();
        info.name = names[0];
        info.english = englishNames[0];
        info.id = 127;
        liveTypes.add(info);
        info = new LiveTypeInfo();
        info.name = names[1];
        info.english = englishNames[1];
        info.id = 128;
        liveTypes.add(info);

        info = new LiveTypeInfo();
        info.name = names[2];
        info.english = englishNames[2];
        info.id = 129;
        liveTypes.add(info);
        return liveTypes;
    }

    public interface Callback2 extends com.selterel.basedomain.biz.usecase.Callback2 {
        void onSuccess(List<LiveTypeInfo> liveTypeInfos);

        void onEmpty();
    }
}
