/*
 * Fetches the game-type list from the base class's repository, sorts it by numeric index, keeps
 * only broadcast type "1" entries unless GameTypeParams asks for all, and delivers the list to a
 * GameTypeCallback. requestGameTypes builds the stream and createSubscriber builds the receiver.
 * The generic overrides cast their arguments and delegate to those two methods. A missing, empty
 * or failed response is replaced by a fallback list built from fixed entries and the game stored
 * by setSelectedGame.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.NoticeApi;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.AllGameTypeBean;
import com.selterel.basedomain.entity.clean.AllGameTypeList;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.sputils.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class AllGameTypeUseCase extends RxUseCase<NoticeApi, RequestParams, Callback2, Object>{

    /**
     * Kept across requests on this instance and added to fallback lists; null adds nothing.
     */
    private AllGameTypeBean selectedGame;

    @Inject
    public AllGameTypeUseCase(NoticeApi noticeApi) {
        super(noticeApi);
    }

    /**
     * Both doOnNext steps change the emitted list in place, in the order written, so the filter
     * keeps the sorted order. params must not be null, because the filter reads it before any null
     * check.
     */
    public Observable<AllGameTypeList> requestGameTypes(final GameTypeParams params, final GameTypeCallback callback) {
        return repository.getAllGameTypes()
                .doOnNext(new Action1<AllGameTypeList>() {
                    @Override
                    public void call(AllGameTypeList gameTypeList) {
                        sortByIndex(gameTypeList);
                    }

                    // Ascending bubble sort on getIndex parsed as an int. Only a strictly greater
                    // left value causes a swap, so equal indexes keep their order. Example:
                    // "3","1","2" becomes "1","3","2" and then "1","2","3" in the first pass.
                    private void sortByIndex(AllGameTypeList gameTypeList) {
                        if (gameTypeList == null || gameTypeList.getData() == null) {
                            return;
                        }
                        List<AllGameTypeBean> gameTypeBeanList = gameTypeList.getData();

                        //冒泡排序
                        for (int i = 0; i < gameTypeBeanList.size(); i++) {
                            for (int j = 0; j < gameTypeBeanList.size() - 1 - i; j++) {
                                int jIndex, sIndex;
                                try {
                                    jIndex = Integer.valueOf(gameTypeBeanList.get(j).getIndex());
                                    sIndex = Integer.valueOf(gameTypeBeanList.get(j + 1).getIndex());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                if (jIndex > sIndex) {
                                    AllGameTypeBean temp = gameTypeBeanList.get(j);
                                    gameTypeBeanList.set(j, gameTypeBeanList.get(j + 1));
                                    gameTypeBeanList.set(j + 1, temp);
                                }
                            }
                        }
                    }
                })
                .doOnNext(new Action1<AllGameTypeList>() {
                    @Override
                    public void call(AllGameTypeList gameTypeList) {
                        filterByBroadcastType(gameTypeList);
                    }

                    private void filterByBroadcastType(AllGameTypeList gameTypeList) {
                        // Without includeAll only broadcast type "1" survives: types "1","2","1"
                        // keep the first and third entries, and a null type is dropped.
                        if (params.isIncludeAll() || gameTypeList == null || gameTypeList.getData() == null) {
                            return;
                        }
                        List<AllGameTypeBean> data = gameTypeList.getData();
                        List<AllGameTypeBean> newList = new ArrayList<>();
                        for (AllGameTypeBean game : data) {
                            //过滤广播属性的游戏
                            if ("1".equals(game.getBroadcastType())) {
                                newList.add(game);
                            }
                        }
                        // If nothing survives, data becomes an empty list, which the subscriber
                        // then swaps for the fallback.
                        gameTypeList.setData(newList);
                    }

                });
    }

    public Subscriber<AllGameTypeList> createSubscriber(final GameTypeParams params, final GameTypeCallback callback) {
        return new WeakSubscriber<AllGameTypeList>() {
            @Override
            public void handleNext(AllGameTypeList gameTypeList) {
                super.handleNext(gameTypeList);
                // A null callback also lands here, and emitFallback then only builds and logs the
                // fallback. Empty or missing data below is replaced by the fallback but is still
                // reported with ok true.
                if (callback == null || gameTypeList == null) {
                    emitFallback(params, callback);
                    return;
                }
                if (gameTypeList.getData() == null || gameTypeList.getData().isEmpty()) {
                    gameTypeList.setData(buildFallbackGames(params));
                }
                callback.onResult(true, gameTypeList);
            }

            @Override
            public void handleError(Throwable throwable) {
                super.handleError(throwable);
                emitFallback(params, callback);
            }
        };
    }

    private void emitFallback(GameTypeParams params, GameTypeCallback callback) {
        AllGameTypeList gameTypeList = new AllGameTypeList();
        gameTypeList.setData(buildFallbackGames(params));
        if (callback != null) {
            callback.onResult(false, gameTypeList);
        }
    }

    public void setSelectedGame(AllGameTypeBean selectedGame) {
        this.selectedGame = selectedGame;
    }

    /**
     * Any other RequestParams or Callback2 subtype throws ClassCastException here; a null callback
     * passes through.
     */
    @Override
    public Subscriber createSubscriber(RequestParams params, Callback2 callback) {
        return createSubscriber((GameTypeParams) params, (GameTypeCallback) callback);
    }

    @Override
    public Observable createObservable(RequestParams params, Callback2 callback) {
        return requestGameTypes((GameTypeParams) params, (GameTypeCallback) callback);
    }

    /**
     * The list always starts with the fixed "119" entry, and includeAll adds the "166" entry.
     * Example: includeAll false and a selected game with id "200" give [119, 200]. A selected id
     * of "119" or "166" is skipped to avoid a duplicate, and that id must not be null. Each call
     * logs an info message.
     */
    private List<AllGameTypeBean> buildFallbackGames(GameTypeParams params) {
        Logger2.info("获取游戏信息失败");
        List<AllGameTypeBean> fallbackList = new ArrayList<>();
        AllGameTypeBean defaultGame = new AllGameTypeBean();
        defaultGame.setBroadcastType("1");
        defaultGame.setGameName("随拍");
        defaultGame.setIsHot("2");
        defaultGame.setGameId("119");
        fallbackList.add(defaultGame);

        if (params.isIncludeAll()) {
            AllGameTypeBean overAllGame = new AllGameTypeBean();
            overAllGame.setBroadcastType("2");
            overAllGame.setGameName("综合游戏");
            overAllGame.setIsHot("2");
            overAllGame.setGameId("166");
            fallbackList.add(overAllGame);
        }
        if (selectedGame != null) {
            //把选中的游戏加进去
            String selectedGameId = selectedGame.getGameId();
            if (!selectedGameId.equals("119") && !selectedGameId.equals("166")) {
                fallbackList.add(selectedGame);
            }
        }
        return fallbackList;
    }

    /**
     * Holds one immutable flag: true skips the broadcast filter and adds the second fixed fallback
     * entry.
     */
    public static class GameTypeParams extends RequestParams {
        private final boolean includeAll;

        public GameTypeParams(boolean includeAll) {
            this.includeAll = includeAll;
        }

        public boolean isIncludeAll() {
            return includeAll;
        }

    }

    /**
     * ok is true when the list came from a response, even if it carries fallback data, and false
     * when only the fallback is delivered.
     */
    public interface GameTypeCallback extends Callback2 {
        void onResult(boolean ok, AllGameTypeList gameTypeList);
    }

}
