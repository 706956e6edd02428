/*
 * Loads a room's gift configuration and publishes the outcome to observers as GiftArgs events
 * through one MutableLiveData. loadRoomGifts zips the general gift list with the room's config
 * string, parses the string into a SparseArray of RoomGifts, picks the entry whose time window
 * contains the current time, and then posts its tab items and separately loads its free gift. The
 * cache, the free gift and the completed flag are shared between that pipeline and
 * selectCurrentRoomGifts, and each new load clears them first. Sending a gift and gathering
 * combined gifts go through their own use cases and report back through callbacks or further
 * events.
 */
package com.selterel.livecore.gift;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livearch.viewmodel.BaseMultiViewModel;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.repository.RoomRepository;
import com.selterel.livecore.domain.usecase.giftcallback.GiftDetailCallback;
import com.selterel.livecore.domain.usecase.giftcallback.GiftSingleCallback;
import com.selterel.livecore.domain.usecase.giftcallback.SendGiftCallback;
import com.selterel.livecore.domain.usecase.gift.FreeGiftUseCase;
import com.selterel.livecore.domain.usecase.gift.GiftParser;
import com.selterel.livecore.domain.usecase.gift.GiftsUseCase;
import com.selterel.livecore.domain.usecase.gift.PolymerGatherUseCase;
import com.selterel.livecore.domain.usecase.gift.SendGiftUseCase;
import com.selterel.livecore.domain.usecase.gift.StockUseCase;
import com.selterel.livecore.domain.usecase.req.GatherInfoReq;
import com.selterel.livecore.domain.usecase.req.GiftReq;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.livecore.domain.usecase.req.ToggleReq;
import com.selterel.utils.span.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * des:获取主播礼物配置列表
 */
public class GetRoomItemConfigs extends BaseMultiViewModel {

    /**
     * Created in the constructor, so the null checks in postEventValue and observeEvents only
     * matter if it is later cleared.
     */
    private MutableLiveData<GiftArgs> eventLiveData;
    /**
     * Parsed room configurations keyed as returned by GiftParser.parseRoomGifts; null until a load
     * delivers a non-null array, and reset to null by each loadRoomGifts.
     */
    private SparseArray<RoomGifts> roomGiftsCache;
    private List<Gifts> tabGifts;
    /**
     * Holds the last free gift returned by freeGiftUseCase, which selectCurrentRoomGifts reuses
     * when the selected entry's free gift has the same name.
     */
    private Gifts freeGift;
    private RoomRepository giftRepository = (RoomRepository) ModuleRegistry.getInstance().getModule(RoomRepository.class);
    /**
     * Set to true only when the load pipeline errors or completes, never on a delivered value, so
     * it is false during every load.
     */
    private boolean completed = false;

    /**
     * LiveData.setValue must run on the main thread, so callers post from main-thread callbacks;
     * giftArgs must be non-null because the log line dereferences it even when no LiveData exists.
     */
    public void postEventValue(GiftArgs giftArgs) {
        if (eventLiveData != null) {
            eventLiveData.setValue(giftArgs);
        }
        LogUtil.log(">>>pp>postEventValue-----eventData:" + giftArgs.getType());
    }

    /**
     * Does nothing if the context is null, so a caller without a context gets no events and no
     * error.
     */
    public void observeEvents(Context lifecycleOwner, ResultCallback<GiftArgs> callback) {
        if (lifecycleOwner == null || eventLiveData == null) return;
        observe(lifecycleOwner, eventLiveData, callback);
    }

    private GiftsUseCase getGiftsUseCase = new GiftsUseCase();
    private FreeGiftUseCase freeGiftUseCase = new FreeGiftUseCase();
    private SendGiftUseCase sendGiftUseCase = new SendGiftUseCase();
    private StockUseCase stockUseCase = new StockUseCase();
    private PolymerGatherUseCase polymerGatherUseCase = new PolymerGatherUseCase();
    private Disposable disposable;

    /**
     * The use cases are registered with the base view model through addModels right after
     * construction, before any of them is used.
     */
    public GetRoomItemConfigs() {
        eventLiveData = new MutableLiveData<>();
        //init models
        addModels(getGiftsUseCase, freeGiftUseCase, sendGiftUseCase, stockUseCase, polymerGatherUseCase);
    }

    /**
     * Clears the previous result before starting, so the flag, cache, free gift and tab list
     * describe only the new key's load.
     */
    public void loadRoomGifts(String key) {
        completed = false;
        roomGiftsCache = null;
        Bundle mBuffer = new Bundle();
        mBuffer.putSerializable("", (Serializable) roomGiftsCache);
        freeGift = null;
        if (tabGifts != null)
            tabGifts.clear();

        // The earlier subscription is disposed so a slow response for a previous key cannot post
        // its events after the new load has begun.
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();


        // zip waits for both sources and emits once; the gift list is not used in the combiner, it
        // only holds back parsing until both requests have answered. Because each source turns its
        // errors into an empty stream, a failed request makes zip complete without any value, so
        // the completion action runs and no event is posted.
        disposable = Observable.zip(fetchGifts(), fetchRoomItemConfigs(key), new BiFunction<SparseArray<Gifts>, String, SparseArray<RoomGifts>>() {
            @Override
            public SparseArray<RoomGifts> apply(SparseArray<Gifts> allGifts, String stocksOrError) throws Exception {
                Log.e("ppp","BiFunction");
                return GiftParser.parseRoomGifts(stocksOrError);
            }
        })
                .map(new Function<SparseArray<RoomGifts>, RoomGifts>() {
                    @Override
                    public RoomGifts apply(SparseArray<RoomGifts> roomGiftsSparseArray) throws Exception {
                        // A null parse result keeps whatever cache exists, which after the reset
                        // above is null, so selection then yields nothing and an empty RoomGifts
                        // is used instead.
                        if (roomGiftsSparseArray != null)
                            roomGiftsCache = roomGiftsSparseArray;
                        RoomGifts roomGifts = selectCurrentRoomGifts();
                        roomGifts = (roomGifts == null ? new RoomGifts() : roomGifts);
                        return roomGifts;
                    }
                })
                .doOnNext(new Consumer<RoomGifts>() {
                    @Override
                    public void accept(RoomGifts roomGifts) throws Exception {
                        // The free gift is handed to setFreeGift, which loads it again and posts a
                        // separate free-gift event when that load returns.
                        if (roomGifts.getFreeGift() != null) {
                            setFreeGift(roomGifts.getFreeGift());
                        }
                    }
                })
                .compose(new IoMainTransformer<RoomGifts>())
                .subscribe(new Consumer<RoomGifts>() {
                    @Override
                    public void accept(RoomGifts roomGifts) throws Exception {
                        // Only an entry with tab items produces an event; an empty RoomGifts from
                        // a failed selection posts nothing and just completes.
                        if (roomGifts.getTabItems() != null) {
                            postEventValue(GiftArgs.Factory.fromRoomGifts(roomGifts));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the flag is set and a default empty RoomGifts is still posted,
                        // so observers always receive a result event for a failed load.
                        completed = true;
                        //默认roomgifts
                        postEventValue(GiftArgs.Factory.fromRoomGifts(new RoomGifts()));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        completed = true;
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Any error from the gifts use case becomes an empty stream, which in the zip above ends the
     * load without a value.
     */
    public Observable<SparseArray<Gifts>> fetchGifts() {
        ToggleReq req = new ToggleReq();
        req.setUseCache(true);
        req.setRetryUntilLoaded(true);
        return getGiftsUseCase.getGifts(req, null)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SparseArray<Gifts>>>() {
                    @Override
                    public ObservableSource<? extends SparseArray<Gifts>> apply(Throwable throwable) throws Exception {
                        return Observable.empty();
                    }
                });
    }

    /**
     * Errors from the repository are likewise replaced by an empty stream instead of reaching the
     * subscriber's error handler.
     */
    public Observable<String> fetchRoomItemConfigs(Object key) {
        return giftRepository.fetchRoomItemConfigs(key)
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends String>>() {

                    @Override
                    public ObservableSource<? extends String> apply(Throwable throwable) throws Exception {
                        return Observable.empty();
                    }
                });
    }

    /**
     * 获取主播礼物是否加载完成
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * SparseArray.get looks up by key, not by position: with one entry this returns the value
     * stored under key 0, and with more it scans keys 1 through size-1 and returns the first whose
     * window contains now. For start 1000 and end 2000, a time of 1500 matches while 2000 does
     * not, since the end is exclusive. Returns null when the cache is empty or nothing matches.
     */
    public RoomGifts selectCurrentRoomGifts() {
        RoomGifts  result = null;

        if (roomGiftsCache != null && roomGiftsCache.size() != 0) {

            if (roomGiftsCache.size() == 1) {
                result = roomGiftsCache.get(0);
            } else {
                Long currentTime = Calendar.getInstance().getTimeInMillis();
                int size = roomGiftsCache.size();
                RoomGifts tempGifts = null;
                for (int i = 1; i < size; i++) {
                    tempGifts = roomGiftsCache.get(i);
                    if (tempGifts == null) {
                        continue;
                    }
                    long endtime = 0;
                    long starttime = 0;
                    try {
                        // If extractNumber finds no digits it returns null and parseLong throws;
                        // the catch leaves the failed bound at 0, so an entry with no usable end
                        // time can never match.
                        starttime = Long.parseLong(extractNumber(tempGifts.getStartTime()));
                        endtime = Long.parseLong(extractNumber(tempGifts.getEndTime()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (starttime <= currentTime && currentTime < endtime) {
                        // When the already loaded free gift has the same name as this entry's free
                        // gift, the loaded object replaces it, so state gathered by
                        // freeGiftUseCase survives a new selection.
                        if (freeGift != null && tempGifts.getFreeGift() != null && freeGift.getName() != null && tempGifts.getFreeGift().getName() != null) {
                            if (freeGift.getName().equals(tempGifts.getFreeGift().getName())) {
                                tempGifts.setFreeGift(freeGift);
                            }
                        }
                        result = tempGifts;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only an ArrayList is accepted because GatherInfoReq takes one; any other List type, and any
     * load error, produces no event.
     */
    public void gatherPolymerGifts(List<Gifts> list, int roomSource) {
        if (list instanceof ArrayList)
            polymerGatherUseCase.load(new GatherInfoReq((ArrayList<Gifts>) list, roomSource), new GiftDetailCallback() {
                @Override
                public void onGiftLoaded(Gifts result) {
                    postEventValue(GiftArgs.Factory.fromPolymerGift(result));
                }

                @Override
                public void onError(Throwable error) {

                }
            });
    }

    /**
     * A null gift is ignored; otherwise the loaded result replaces the stored free gift before the
     * event is posted, so observers and selectCurrentRoomGifts see the same object.
     */
    public void setFreeGift(Gifts freeGift) {
        if (freeGift != null) {
            freeGiftUseCase.load(new GiftReq(freeGift), new GiftSingleCallback() {
                @Override
                public void onGiftLoaded(Gifts result) {
                    GetRoomItemConfigs.this.freeGift = result;
                    postEventValue(GiftArgs.Factory.fromFreeGift(GetRoomItemConfigs.this.freeGift));
                }
            });
        }
    }

    /**
     * The wrapper forwards countdown, success and failure to the caller's callback one for one,
     * checking for null each time, so a null callback is allowed.
     */
    public void sendGift(SendGiftReq req, SendGiftCallback sendGiftCallback) {
        sendGiftUseCase.load(req, new SendGiftCallback() {
            @Override
            public void onSendCountChanged(int countDown) {
                if (sendGiftCallback != null) {
                    sendGiftCallback.onSendCountChanged(countDown);
                }
            }

            @Override
            public void onSendSucceeded(SendGiftReq sendGiftBody, SendResult result) {
                if (sendGiftCallback != null) {
                    sendGiftCallback.onSendSucceeded(sendGiftBody, result);
                }
            }

            @Override
            public void onSendFailed(SendException e) {
                if (sendGiftCallback != null) {
                    sendGiftCallback.onSendFailed(e);
                }
            }
        });


    }

    /**
     * Returns the first run of 2 to 13 digits, with an optional leading minus; for "at
     * 1234567890123456" it returns "1234567890123", the first 13 digits. A single digit does not
     * match, and no match or a null input, whose matcher call throws into the catch, returns null.
     */
    public static String extractNumber(final String str) {
        try {
            String regEx = "-?\\d{2,13}"; // 用来匹配数字
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            if (m.find()) return m.group();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
