/*
 * Loads a room's ranking for the stream header and adjusts its online-count poll. setRoomInfo has
 * to run before loadRankList, because it stores the room id both requests use and seeds the count
 * poll. loadRankList starts two separate requests. The use-case result goes to the view's
 * showRank, and it posts a GiftItem on the default EventBus when the top user differs from the id
 * kept in the shared static AppConstants.PropKeys.emptyValueA. The fetch result only stores its
 * top user id in emptyValueB. destroy clears both shared values and unsubscribes the poll and the
 * use case.
 */
package com.selterel.tga.clean.push.streamcontrol.view;

import android.text.TextUtils;

import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.RankListUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.commonlive.giftview.GiftItem;
import com.selterel.tga.clean.di2.PresenterDependencies;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class StreamHeaderPresenter extends BasePresenter2<StreamHeaderMvpView> {

    private int roomId;
    private BackoffCountPoll countPoll;
    private RankListUseCase rankListUseCase;
    private RankListFetch rankListFetch;

    @Inject
    public StreamHeaderPresenter(PresenterDependencies dependencies,
                           BackoffCountPoll countPoll, RankListUseCase rankListUseCase,
                                 RankListFetch rankListFetch) {
        super(dependencies, countPoll, rankListUseCase);
        this.countPoll = countPoll;
        this.rankListUseCase = rankListUseCase;
        this.rankListFetch = rankListFetch;
    }


    /**
     * Call before loadRankList; until then roomId keeps its int default of 0.
     */
    public void setRoomInfo(LivingRoomInfo roomInfo) {
        roomId = roomInfo.getRoomId();
        countPoll.setCurrentValue(roomInfo.getOnlineCount());
    }

    /**
     * 获取排行
     */
    public void loadRankList() {
        rankListUseCase.execute(new RankListUseCase.Params(roomId), new RankListUseCase.Callback2() {
            @Override
            public void onResult(boolean offcial, ArrayList<RankItem> data) {
                // Results that arrive after the view detaches, or that have an empty list or a
                // null first entry, change nothing, including the stored top user id.
                if (!isViewAttached() || data == null || data.size() == 0 || data.get(0) == null) {
                    return;
                }

                RankItem firstData = data.get(0);

                Logger2.error("stream header ------- uid : " + firstData.getUserId());
                // A notice is posted only when an earlier top user id is stored and a different
                // user now leads. Right after destroy the stored value is empty, so the first
                // result only records its id.
                if (!TextUtils.isEmpty(AppConstants.PropKeys.emptyValueA)) {
                    if (!AppConstants.PropKeys.emptyValueA.equals(firstData.getUserId())) {
                        GiftItem giftItem = new GiftItem();
                        giftItem.setUsername(firstData.getUserName());
                        // For a hidden user, the shown name is the stealthy nickname without its
                        // first four characters and its last one. For example, a 10-character
                        // nickname keeps characters 4 to 8, and a 5-character one gives an empty
                        // name. Nicknames shorter than five leave the regular user name in place.
                        if ((firstData.getStealthy() != null) && firstData.getStealthy().isHide()) {
                            String userName = firstData.getStealthy().getNickname();
                            if (!TextUtils.isEmpty(userName) && userName.length() >= 5) {
                                userName = userName.substring(4, userName.length() - 1);
                                giftItem.setUsername(userName);
                            }
                        }
                        giftItem.setGiftName("session_rank_top");
                        EventBus.getDefault().post(giftItem);
                    }
                }
                // Recorded whether or not a notice was posted, so the next result is compared with
                // this leader.
                AppConstants.PropKeys.emptyValueA = data.get(0).getUserId();
                getView().showRank(offcial, data);
            }
        });

        // This second request never touches the view; its only effect is storing the first entry's
        // user id in the shared emptyValueB.
        rankListFetch.execute(new RankListFetch.RankListParam(1, roomId), new RankListFetch.RankListCallback() {
            @Override
            public void onRankList(List<RankItem> rankList) {
                if (!isViewAttached() || rankList == null || rankList.size() == 0 || rankList.get(0) == null) {
                    return;
                }
                RankItem item = rankList.get(0);
                if (item != null) {
                    AppConstants.PropKeys.emptyValueB = item.getUserId();
                }

            }

            // Errors are ignored, leaving emptyValueB unchanged.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * 调整人气偏移量，increment 为 true 时加一，否则减一
     */
    public void adjustOffset(boolean increment) {
        // Each call passes +1 or -1 to the poll's addOffset, so the count shifts without a reload.
        if (countPoll != null) {
            countPoll.addOffset(increment ? 1 : -1);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the shared ids keeps a later header from comparing against this room's leader.
        AppConstants.PropKeys.emptyValueA = "";
        AppConstants.PropKeys.emptyValueB = "";
        countPoll.unsubscribe();
        rankListUseCase.unsubscribe();
    }
}
