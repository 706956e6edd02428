/*
 * Presenter behind InputUserView that, once given room info, starts three background queries:
 * contacts with offline messages, the room's online count and its subscriber count. The room info
 * and replay flag set through setRoomInfo gate everything. loadData returns early without room
 * info, and the two count queries are skipped for replays. Each callback checks that a view is
 * still attached before touching it, and destroy stops the online-count poll.
 */
package com.selterel.tga.clean.view.inputview;

import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.SenderSyncUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.event.CountEvent;
import com.selterel.tga.data.prefs.SharedPrefsHelper;

import java.util.List;

import javax.inject.Inject;

public class InputViewPresenter extends BasePresenter2<InputUserView> {

    private LivingRoomInfo roomInfo;
    /**
     * True while a replay plays. Replays skip count polling and canShowImMessage returns false.
     */
    private boolean fromReplay = false;

    private BackoffCountPoll onlineCountUseCase;
    private FeedPollingUseCase subCountUseCase;
    private ImDataManager imUseCase;

    @Inject
    public InputViewPresenter(PresenterDependencies baseDependency,
                              BackoffCountPoll onlineCountUseCase,
                              FeedPollingUseCase subCountUseCase, ImDataManager imUseCase) {
        // The use cases are handed to the base constructor as well as kept here for direct calls.
        super(baseDependency, onlineCountUseCase, subCountUseCase, imUseCase);
        this.onlineCountUseCase = onlineCountUseCase;
        this.subCountUseCase = subCountUseCase;
        this.imUseCase = imUseCase;
    }

    /**
     * Must be called before loadData, which does nothing while roomInfo is null.
     */
    public void setRoomInfo(LivingRoomInfo roomInfo, boolean fromReplay) {
        this.roomInfo = roomInfo;
        this.fromReplay = fromReplay;
    }

    /**
     * IM news is shown for a live room, not while a replay plays.
     */
    public boolean canShowImMessage() {
        return roomInfo != null && !fromReplay;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The online-count poll is unsubscribed explicitly after the base teardown, guarded
        // against null.
        if (onlineCountUseCase != null) {
            onlineCountUseCase.unsubscribe();
        }
    }

    public void loadData() {
        if (roomInfo == null)
            return;

        //查询联系人
        imUseCase.sendMessage((ImMessageBean.SenderInfoBean) null, new SenderSyncUseCase.SenderCallback() {
            @Override
            public void onSenderSynced(ImMessageBean.SenderInfoBean senderInfoBean, List<ImUserInfoBean> infoBeans) {
                if (isViewAttached()) {
                    for (ImUserInfoBean infoBean : infoBeans) {
                        // Only the first user with a positive offline count is shown, because the
                        // loop breaks there. An empty list or all-zero counts show nothing.
                        if (infoBean.getOfflineMsgNum() > 0) {
                            getView().showOfflineUser(infoBean);
                            break;
                        }
                    }
                }

            }
        });

        // The count queries run only for a live room, not for a replay.
        if (!fromReplay) {
            //查询在线人数
            onlineCountUseCase.reload(new BackoffCountPoll.PollParam(roomInfo.getRoomId()),
                    new BackoffCountPoll.PollCountCallback() {
                        @Override
                        public void onValue(int value) {
                            if (isViewAttached()) {
                                getView().updateOnlineCount(new CountEvent(1, value));
                            }
                        }
                    });

            //查询订阅数
            subCountUseCase.execute(new FeedPollingUseCase.FeedPollingParams(roomInfo.getRoomId()), new FeedPollingUseCase.FeedPollingCallback() {
                @Override
                public void onResult(int subCount, int count, boolean onLine, List<String> uiDrawingID) {
                    if (isViewAttached()) {
                        // The subscriber count is saved to shared preferences only when the result
                        // reports onLine true. The view is updated either way.
                        if (onLine) {
                            SharedPrefsHelper.putInt(getContext()
                                    , AppConstants.PropKeys.subNumKey, subCount);
                        }
                        getView().updateSubCount(new CountEvent(2, subCount));
                    }
                }
            });
        }

    }

}
