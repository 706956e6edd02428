/*
 * Supplies the list of stream quality tiers: it hands the callback three built-in tiers at once,
 * then rebuilds them from the server's stream display settings, and falls back to the built-in set
 * on error. All results live in one displayTypes list that buildDefaultTypes and toDisplayTypes
 * clear and refill, so each list passed to the callback is that same object. Labels for each tier
 * are taken by position from STREAM_LABELS and streamLabelsEn.
 */
package com.selterel.basedomain.biz;

import android.text.TextUtils;

import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.DisplayTypeInfo;
import com.selterel.basedomain.entity.clean.StreamDisplayBean;
import com.selterel.basedomain.rx.WeakSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 直播视频类型列表拉取
 *      - 档次： 数量固定
 *      - 默认动作
 *
 */

public class StreamDisplayTypesFetch extends RxUseCase<VipApi, RequestParams, Callback2, Object> {

    /**
     * Public and mutable; entry i labels the tier at position i, in both the defaults and the
     * server-built list.
     */
    public static String[] STREAM_LABELS = {"320P", "540P", "720P"};

    /**
     * Shared output list; both builders clear it before filling, and every callback receives this
     * object.
     */
    private List<DisplayTypeInfo> displayTypes = new ArrayList<>();
    private String[] streamLabelsEn = {"320p", "540p", "720p"};

    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        // params is passed on uncast; only the callback must be a DisplayTypesCallback.
        return createSubscriber(params, (DisplayTypesCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return fetchDisplayTypes(params, (DisplayTypesCallback) callback);
    }

    @Inject
    public StreamDisplayTypesFetch(VipApi api) {
        super(api);
    }

    public Observable<List<DisplayTypeInfo>> fetchDisplayTypes(RequestParams params,
                                                               DisplayTypesCallback callback) {
        // The defaults are built and sent to the callback when the observable is created, before
        // any subscription or request.
        buildDefaultTypes();

        if (callback != null) {
            callback.onDisplayTypes(displayTypes);
        }
        return repository.getStreamDisplays()
                .flatMap(new Func1<List<StreamDisplayBean>, Observable<List<DisplayTypeInfo>>>() {
                    @Override
                    public Observable<List<DisplayTypeInfo>> call(List<StreamDisplayBean> streamDisplayBeen) {
                        return toDisplayTypes(streamDisplayBeen);
                    }


                    public Observable<List<DisplayTypeInfo>> toDisplayTypes(List<StreamDisplayBean> streamDisplayBeen) {
                        // A null server list emits the defaults built in fetchDisplayTypes
                        // unchanged.
                        if (streamDisplayBeen == null) {
                            return Observable.just(displayTypes);
                        }

                        // Clearing also empties the list the callback already received with the
                        // defaults, since it is the same object.
                        displayTypes.clear();
                        int i = 0;
                        DisplayTypeInfo displayTypeInfo;
                        for (StreamDisplayBean streamDisplayBean : streamDisplayBeen) {
                            displayTypeInfo = new DisplayTypeInfo();
                            // Bean i takes the label at index i, so the server's order sets the
                            // tier order.
                            displayTypeInfo.content = STREAM_LABELS[i];
                            displayTypeInfo.contentEn = streamLabelsEn[i];
                            String videoProfile = streamDisplayBean.getVideoProfile();
                            // Example: "18,1126400,30" splits into three parts and becomes {18,
                            // 1126400, 30}; empty or comma-free text gets {15, 819200, 20}; text
                            // with commas but not exactly three parts leaves videoProfile
                            // unassigned.
                            if (!TextUtils.isEmpty(videoProfile) && videoProfile.contains(",")) {
                                String[] vps = videoProfile.split(",");
                                if (vps != null && vps.length == 3) {
                                    int[] vpi = new int[3];
                                    for (int j = 0; j < vps.length; j++) {
                                        // Integer.valueOf throws NumberFormatException on a
                                        // non-numeric part, which errors the stream and leads to
                                        // the defaults in handleError.
                                        vpi[j] = Integer.valueOf(vps[j]);
                                    }
                                    displayTypeInfo.videoProfile = vpi;
                                }
                            } else {
                                displayTypeInfo.videoProfile = new int[]{15, 800 * 1024, 20};
                            }
                            displayTypeInfo.frameRateKsy = streamDisplayBean.getKsfps();
                            displayTypeInfo.videoBitrateKsy = streamDisplayBean.getKsVideoVbr();
                            displayTypeInfo.videoBitrateQn = streamDisplayBean.getQnVideoVbr();
                            displayTypeInfo.videoResolutionKsy = streamDisplayBean.getKsDpi();
                            displayTypeInfo.videoResolutionQn = streamDisplayBean.getQnDpi();
                            displayTypeInfo.audioBitrateKsy = streamDisplayBean.getKsAudioVbr();
                            displayTypeInfo.audioBitrateQn = streamDisplayBean.getQnAudioVbr();
                            // Tiers are numbered from 1 in server order, matching the 1, 2, 3 of
                            // the defaults.
                            displayTypeInfo.videoResolutionSelf = i + 1;
                            displayTypes.add(displayTypeInfo);
                            i++;
                        }
                        return Observable.just(displayTypes);
                    }
                });
    }

    public Subscriber<List<DisplayTypeInfo>> createSubscriber(final RequestParams params,
                                                              final DisplayTypesCallback callback) {
        return new WeakSubscriber<List<DisplayTypeInfo>>() {
            @Override
            public void handleNext(List<DisplayTypeInfo> displayTypes) {
                super.handleNext(displayTypes);
                // An empty list, as an empty server response produces, is not forwarded.
                if (callback != null && displayTypes != null && displayTypes.size() != 0) {
                    callback.onDisplayTypes(displayTypes);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                // On any error the shared list is rebuilt with the three defaults and sent again.
                callback.onDisplayTypes(buildDefaultTypes());
            }
        };
    }

    /**
     * Refills the shared list with three fixed tiers, lowest first, and returns it; the profile
     * triples scale their second entry by 1024, giving 819200, 1126400 and 1536000.
     */
    private List<DisplayTypeInfo> buildDefaultTypes() {
        displayTypes.clear();
        DisplayTypeInfo displayTypeInfoLow = new DisplayTypeInfo();
        displayTypeInfoLow.content = STREAM_LABELS[0];
        displayTypeInfoLow.contentEn = streamLabelsEn[0];
        displayTypeInfoLow.frameRateKsy = 18;
        displayTypeInfoLow.videoBitrateKsy = 800;
        displayTypeInfoLow.videoResolutionKsy = 0;
        displayTypeInfoLow.audioBitrateKsy = 32;
        displayTypeInfoLow.videoProfile = new int[]{15, 800 * 1024, 20};
        displayTypeInfoLow.videoBitrateQn = 11;
        displayTypeInfoLow.videoResolutionQn = 1;
        displayTypeInfoLow.audioBitrateQn = 10;
        displayTypeInfoLow.videoResolutionSelf = 1;
        displayTypes.add(displayTypeInfoLow);

        DisplayTypeInfo displayTypeInfoMid = new DisplayTypeInfo();
        displayTypeInfoMid.content = STREAM_LABELS[1];
        displayTypeInfoMid.contentEn = streamLabelsEn[1];
        displayTypeInfoMid.frameRateKsy = 18;
        displayTypeInfoMid.videoBitrateKsy = 1100;
        displayTypeInfoMid.videoResolutionKsy = 1;
        displayTypeInfoMid.audioBitrateKsy = 48;
        displayTypeInfoMid.videoProfile = new int[]{18, 1100 * 1024, 30};
        displayTypeInfoMid.videoBitrateQn = 20;
        displayTypeInfoMid.videoResolutionQn = 2;
        displayTypeInfoMid.audioBitrateQn = 11;
        displayTypeInfoMid.videoResolutionSelf = 2;
        displayTypes.add(displayTypeInfoMid);

        DisplayTypeInfo displayTypeInfoHigh = new DisplayTypeInfo();
        displayTypeInfoHigh.content = STREAM_LABELS[2];
        displayTypeInfoHigh.contentEn = streamLabelsEn[2];
        displayTypeInfoHigh.frameRateKsy = 18;
        displayTypeInfoHigh.videoBitrateKsy = 1500;
        displayTypeInfoHigh.videoResolutionKsy = 3;
        displayTypeInfoHigh.audioBitrateKsy = 64;
        displayTypeInfoHigh.videoProfile = new int[]{20, 1500 * 1024, 40};
        displayTypeInfoHigh.videoBitrateQn = 21;
        displayTypeInfoHigh.videoResolutionQn = 3;
        displayTypeInfoHigh.audioBitrateQn = 11;
        displayTypeInfoHigh.videoResolutionSelf = 3;
        displayTypes.add(displayTypeInfoHigh);
        return displayTypes;
    }

    public interface DisplayTypesCallback extends Callback2 {
        void onDisplayTypes(List<DisplayTypeInfo> displayTypes);
    }
}
