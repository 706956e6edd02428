/*
 * Presenter behind a two-room PK screen. It holds the room, host, rival and PK ids, builds the
 * chat controller and the use cases once the view reports ready, and hands the view its click
 * listeners. Server pushes arrive in onMessage: events for this room are dispatched by name to
 * handlers that update PK state, scores and the view, and every message is then added to the chat
 * list. Setters such as setRoomId, setHostUser, setRoomInfo, setIsHost and the callbacks need to
 * run before onViewsReady, because it reads them to build the chat and to choose which loads to
 * start. Several end paths finish by calling the container callback's release.
 */
package com.selterel.pkroom.pk.frag;

import android.text.TextUtils;
import android.view.View;

import com.selterel.livearch.router.LoginRouter;
import com.selterel.livenet.bean.BaseBean;
import com.selterel.livenet.bean.PkLiveStreamData;
import com.selterel.livenet.bean.PkStatusBean;
import com.selterel.livenet.bean.RoomUserOnLineBean;
import com.selterel.livenet.bean.UserContriEntity;
import com.selterel.livenet.bean.UserScoreEntity;
import com.selterel.livenet.bean.YoyoAttentionBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.chatlist.ChatListAdapter;
import com.selterel.pkroom.pk.audience.AudienceAdapter;
import com.selterel.pkroom.pk.audience.AudienceProvider;
import com.selterel.pkroom.pk.bean.PkStartBean;
import com.selterel.pkroom.pk.bean.PkTimeRange;
import com.selterel.pkroom.pk.bean.RoomInfoBean;
import com.selterel.pkroom.pk.callback.ConfigProvider;
import com.selterel.pkroom.pk.callback.PkContainerCallback;
import com.selterel.pkroom.pk.callback.PkControlCallback;
import com.selterel.pkroom.pk.callback.PkStreamCallback;
import com.selterel.pkroom.pk.chat.ChatMessageListener;
import com.selterel.pkroom.pk.chat.entity.EnterRoomEntity;
import com.selterel.pkroom.pk.chat.entity.PkEndEntity;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.chat.entity.PkStartEntity;
import com.selterel.pkroom.pk.chat.entity.SimpleRoomBean;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;
import com.selterel.pkroom.pk.chat.span.PkStartSpanBean;
import com.selterel.pkroom.pk.contract.PkRoomView;
import com.selterel.pkroom.pk.data.PkUserHolder;
import com.selterel.pkroom.pk.presenter.PkRoomPresenter;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.usecase.DoAttentionUseCase;
import com.selterel.pkroom.pk.usecase.PkHeartbeatUseCase;
import com.selterel.pkroom.pk.usecase.FollowStateUseCase;
import com.selterel.pkroom.pk.usecase.GetPkRankInfoUseCase;
import com.selterel.pkroom.pk.usecase.GetRoomUserListUseCase;
import com.selterel.pkroom.pk.usecase.AgreeRematchUseCase;
import com.selterel.pkroom.pk.usecase.PkLiveStreamUseCase;
import com.selterel.pkroom.pk.usecase.PkStatusUseCase;
import com.selterel.pkroom.pk.usecase.PollingUseCase;
import com.selterel.pkroom.pk.usecase.ReadyToPkUseCase;
import com.selterel.pkroom.pk.usecase.CancelPkMatchUseCase;
import com.selterel.pkroom.pk.usecase.StopPkUseCase;
import com.selterel.pkroom.pk.util.ReportUtil;
import com.selterel.pkroom.pk.util.UserInfoHelper;
import com.selterel.pkroom.pk.view.CommonDialog;
import com.selterel.pkroom.pk.view.CommonDialogFrag;
import com.selterel.pkroom.pk.view.MorePopupWindow;
import com.selterel.pkroom.pk.view.PkRightViewLayer;
import com.selterel.utils.span.StringUtil;
import com.selterel.yoyo.commondep.adapter.BaseListAdapter;
import com.selterel.yoyo.commondep.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PkFragmentPresenter extends BasePresenter<PkRoomView> implements AudienceProvider, ChatMessageListener, PkRoomPresenter {

    private RoomInfoBean roomInfo;
    private boolean voiceOn;
    private SimpleRoomBean rivalRoom;
    /**
     * Control panel callback. Most user actions are forwarded to it and are skipped while it is
     * null, and it also supplies the server clock.
     */
    private PkControlCallback pkPanel;
    private ConfigProvider configProvider;
    /**
     * Container callback whose release is called when a PK ends, is cancelled, is discontinued,
     * times out, or is reported in status 4.
     */
    private PkContainerCallback pkEndListener;
    private PkStreamCallback streamListener;

    private PkUserHolder userListHolder;
    private MessageListController chatPresenter;
    private DoAttentionUseCase attentionUseCase;
    private GetRoomUserListUseCase roomUserUseCase;
    private AgreeRematchUseCase rematchUseCase;
    private ReadyToPkUseCase readyUseCase;
    private CancelPkMatchUseCase pkCancelUseCase;
    private StopPkUseCase stopPkUseCase;
    private PkStatusUseCase pkStatusUseCase;
    private PkLiveStreamUseCase liveStreamUseCase;
    private GetPkRankInfoUseCase pkRankUseCase;
    private PollingUseCase onlineCountUseCase;
    private FollowStateUseCase followStatusUseCase;
    private PkHeartbeatUseCase heartbeatUseCase;
    /**
     * Heartbeat timer. It is created only for the host by startPkTimer and cancelled only in
     * release.
     */
    Timer pkTimer;

    private int roomId;
    private int rivalRoomId;
    /**
     * Last polled online count. Above 100 it is shown instead of the local list size.
     */
    private int onlineCount;
    private int chatTextSize = ChatListAdapter.TEXT_SIZE_SMALL;
    private int hostUid;
    /**
     * -1 means no PK id has been assigned yet. The cancel, stop and ready requests all branch on
     * it.
     */
    private int pkId = -1;
    private int rivalUid;
    /**
     * PK id received with a rematch ("again") prepare. It is held here until hideResult promotes
     * it to pkId.
     */
    private int lastPkId = -1;
    private String hostName;
    private String rivalName;
    private String loadingStatus;
    private PkTimeRange pkTime;
    private long hostScore;
    private long rivalScore;

    private List<UserScoreEntity> hostRankList = new ArrayList<>();
    private List<UserScoreEntity> rivalRankList = new ArrayList<>();
    private UserScoreListener callback;
    /**
     * Which contribution tab was opened last: 1 for the host, 2 for the rival. updateContributions
     * uses it to pick the list sent to the score listener.
     */
    private int rankTab = 1;

    private boolean host;
    /**
     * Set when a rematch is pending (pkagain, or a prepare with invite type "again"), and consumed
     * by hideResult.
     */
    private boolean pkStarted = false;
    private boolean inPk = false;
    /**
     * Mirrored to the panel as setPkActive(!isPkGuest). It is true after pkend or status 3, and
     * false after pkstart or status 2.
     */
    private boolean isPkGuest = false;
    private boolean pkEnded = false;

    /**
     * Built with this presenter as its AudienceProvider, so it reads rows through getAudienceList.
     */
    private AudienceAdapter audienceAdapter = new AudienceAdapter(this);

    /**
     * Only the user holder and the effect flag are set up here. The chat controller and the use
     * cases wait for onViewsReady, so calls that need them do nothing before then.
     */
    public PkFragmentPresenter(PkRoomView view) {
        super(view);
        userListHolder = new PkUserHolder();
        voiceOn = true;
    }

    /**
     * The room id is turned into a string so that it matches the string room ids that message
     * routing and onMessage compare against.
     */
    private void initChat() {
        // Built with the chat text size as it stands now, 14 unless setChatTextSize ran first.
        chatPresenter = new MessageListController(mvpView.getRecyclerView(), mvpView.getContext(), chatTextSize);
        if (roomInfo != null) {
            SimpleRoomBean simpleRoomBean = new SimpleRoomBean();
            simpleRoomBean.roomId = roomInfo.getRoomId() + "";
            simpleRoomBean.uid = roomInfo.getUserId();
            simpleRoomBean.userName = roomInfo.getUserName();
            simpleRoomBean.grade = roomInfo.getGrade();
            chatPresenter.setCurrentRoom(simpleRoomBean);
        }
        if (rivalRoom != null) {
            chatPresenter.setOpponentRoom(rivalRoom);
        }
        if (configProvider != null) {
            chatPresenter.setConfigProvider(configProvider);
        }
        chatPresenter.setChatListener(this);
        // Clicking a user in the chat opens the user card, with the click's dismiss flag passed as
        // isMine.
        chatPresenter.setItemClickListener(new ChatListAdapter.ChatItemClickListener() {
            @Override
            public void onClick(int userId, boolean dismiss) {
                openUserCard(userId, dismiss);
            }
        });
    }

    @Override
    public void setChatTextSize(int textSize) {
        // The text size is passed to the chat list only when initChat builds it. Calls made after
        // onViewsReady have no effect on the existing list.
        this.chatTextSize = textSize;
    }

    private void initUseCases() {
        roomUserUseCase = new GetRoomUserListUseCase();
        attentionUseCase = new DoAttentionUseCase();
        stopPkUseCase = new StopPkUseCase();
        readyUseCase = new ReadyToPkUseCase();
        pkCancelUseCase = new CancelPkMatchUseCase();
        pkStatusUseCase = new PkStatusUseCase();
        pkRankUseCase = new GetPkRankInfoUseCase();
        rematchUseCase = new AgreeRematchUseCase();
        onlineCountUseCase = new PollingUseCase();
        liveStreamUseCase = new PkLiveStreamUseCase();
        followStatusUseCase = new FollowStateUseCase();
    }

    @Override
    public void setRoomId(int roomId) {
        setRoomId2(roomId);
    }

    @Override
    public void setHostUser(int hostUid) {
        if (userListHolder != null) {
            // The given value is removed from the user list and then stored as hostUid, which
            // getHostUid returns.
            userListHolder.removeUser(hostUid);
        }
        setHostUid(hostUid);
    }

    @Override
    public int getHostUid() {
        return hostUid;
    }

    /**
     * Non-hosts send a click report. The host's contribution list is shown if it has entries,
     * otherwise a toast appears. rankTab is set to 1 so later rank updates refresh this tab.
     */
    @Override
    public View.OnClickListener getHostContributionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHost()) {
                    ReportUtil.reportRoomEvent(getRoomId() + "",
                            ReportUtil.ReportConstants.PK_ROOM_CLICK,
                            "{\"label\":\"contribution_list\",\"rid\":820}");
                }

                if (isViewAttached()) {
                    if (getMyScores() != null && getMyScores().size() > 0) {
                        /**点击贡献榜时回调*/
                        rankTab = 1;
                         mvpView.showUserScores(getMyScores());
                    } else {
                         mvpView.showToast("没有贡献的人哦~");
                    }
                }
            }
        };
    }

    /**
     * Same as the host listener but for the rival list, and it sets rankTab to 2.
     */
    @Override
    public View.OnClickListener getRivalContributionListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHost()) {
                    ReportUtil.reportRoomEvent(getRoomId() + "",
                            ReportUtil.ReportConstants.PK_ROOM_CLICK,
                            "{\"label\":\"contribution_list\",\"rid\":821}");
                }
                if (isViewAttached()) {
                    if (getOpponentScores().size() > 0) {
                        rankTab = 2;
                         mvpView.showUserScores(getOpponentScores());
                    } else {
                         mvpView.showToast("没有贡献的人哦~");
                    }
                }
            }
        };
    }

    /**
     * A user who is not logged in gets the login dialog instead of a follow request.
     */
    @Override
    public View.OnClickListener getFollowListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isViewAttached()) {
                    if (!UserInfoHelper.isLoggedIn()) {
                        LoginRouter.Companion.openLoginDialog(mvpView.getContext());
                        return;
                    }
                    followHost();
                }
            }
        };
    }

    /**
     * Without a PK id the matching is cancelled at once, with toasts. With a PK id a confirm
     * dialog appears, whose message depends on isPkGuest; the stop request runs from the dialog's
     * onCancel callback, and onConfirm does nothing.
     */
    @Override
    public View.OnClickListener getEndPkListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isViewAttached()) {
                    if (getPkId() == -1) {
                        ReportUtil.reportRoomEvent(getRoomId() + "",
                                ReportUtil.ReportConstants.PK_ROOM_CLICK,
                                "{\"label\":\"pk_canceled\",\"rid\":825}");
                        cancelPk(true);
                    } else {
                        ReportUtil.reportRoomEvent(getRoomId() + "",
                                ReportUtil.ReportConstants.PK_ROOM_CLICK,
                                "{\"label\":\"pk_end\",\"rid\":826}");
                        String msg = isPkGuest() ?
                                "你正在参与PK，确认退出吗？" :
                                "你正在参与PK，结束PK你将输掉本场比赛。确认退出吗？";
                         mvpView.showConfirmDialog(0, msg, "继续PK", "去意已决", new CommonDialog.DialogListener() {
                            @Override
                            public void onCancel() {
                                stopPk(true);
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Same branch as the end-PK button but with no toasts and no dialog; the end-live dialog calls
     * it before ending the live stream.
     */
    @Override
    public void endPkQuietly() {
        if (getPkId() == -1) {
            cancelPk(false);
        } else {
            stopPk(false);
        }
    }

    /**
     * Dispatches by view id to the panel. Only the gift button sends a report, and the end-live id
     * has no action here.
     */
    @Override
    public View.OnClickListener getBottomButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkPanel != null) {
                    if (v.getId() == R.id.img_pk_gift) {
                        pkPanel.onGiftClick();
                        ReportUtil.reportRoomEvent(getRoomId() + "",
                                ReportUtil.ReportConstants.PK_ROOM_CLICK,
                                "{\"label\":\"gift_icon\",\"rid\":823}");
                    } else if (v.getId() == R.id.img_pk_private) {
                        pkPanel.onPrivateLetterClick();
                    } else if (v.getId() == R.id.img_pk_function) {
                        pkPanel.onFunctionClick();
                    } else if (v.getId() == R.id.img_pk_chat) {
                        pkPanel.onChatClick();
                    } else if (v.getId() == R.id.img_pk_endlive) {
                    }
                }
            }
        };
    }

    /**
     * Works only once a rival room exists. It toggles the chat mode and shows a toast that names
     * the mode now shown.
     */
    @Override
    public View.OnClickListener getSwitchChatListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHost()) {
                    ReportUtil.reportRoomEvent(getRoomId() + "",
                            ReportUtil.ReportConstants.PK_ROOM_CLICK,
                            "{\"label\":\"info_switch\",\"rid\":822}");
                }
                if (rivalRoom != null) {
                    if (chatPresenter != null) {
                        chatPresenter.toggleMode();
                        int type = chatPresenter.getMode();
                        String message = type == MessageListController.MODE_SECONDARY ?
                                "已切换至客场聊天消息" :
                                "已切换至主场聊天消息";
                         mvpView.showToast(message);
                    }
                } else {
                     mvpView.showToast("还未匹配到对手");
                }
            }
        };
    }

    @Override
    public View.OnClickListener getAvatarListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCard(getHostUid(), false);
            }
        };
    }

    @Override
    public View.OnClickListener getShareButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkPanel != null) {
                    pkPanel.onShareClick();
                }
            }
        };
    }

    /**
     * A host in a PK gets a confirm dialog whose onCancel ends the PK quietly and then ends the
     * live stream with true. A host not in a PK ends the live stream with false, and a non-host
     * triggers the close action instead.
     */
    @Override
    public View.OnClickListener getEndLiveListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkPanel != null) {
                    if (isHost()) {
                        if (isInPk()) {
                             mvpView.showConfirmDialog(0,
                                    "正在PK中，点击下播\n您会直接被判定为输的噢！", "继续PK",
                                    "去意已决", new CommonDialog.DialogListener() {
                                        @Override
                                        public void onCancel() {
                                            endPkQuietly();
                                            pkPanel.onEndLiveClick(true);
                                        }

                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        } else {
                            pkPanel.onEndLiveClick(false);
                        }
                    } else {
                        pkPanel.onCloseClick();
                    }
                }
            }
        };
    }

    @Override
    public View.OnClickListener getLeftHostCardListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCard(getHostUid(), false);
            }
        };
    }

    @Override
    public View.OnClickListener getRightHostCardListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCard(getRivalUid(), false);
            }
        };
    }

    @Override
    public View.OnClickListener getEffectSwitchListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pkPanel != null) {
                    // The flag starts true and is also returned by isEffectOn.
                    voiceOn = !voiceOn;
                    pkPanel.setEffectOn(voiceOn);
                     mvpView.showEffectOn(voiceOn);
                }
            }
        };
    }

    @Override
    public MorePopupWindow.MoreMenuListener getPopupCallback() {
        return new MorePopupWindow.MoreMenuListener() {
            @Override
            public void onActivityCenterClick() {
                if (pkPanel != null) {
                    pkPanel.onActivityCenterClick();
                }
            }

            @Override
            public void onPlayModeClick() {

            }

            @Override
            public void onTaskCenterClick() {
                if (pkPanel != null) {
                    pkPanel.onTaskCenterClick();
                }
            }
        };
    }

    /**
     * Confirming the dialog sends a rematch request.
     */
    @Override
    public CommonDialogFrag.ClickListener getDialogCallback() {
        return new CommonDialogFrag.ClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                rematch();
            }
        };
    }

    @Override
    public BaseListAdapter getAudienceAdapter() {
        return audienceAdapter;
    }

    /**
     * Skipped before onViewsReady, while the use case is null, or while the room id is 0. Fetched
     * users are merged into the holder, the count is recomputed against the last polled
     * onlineCount, and the audience list is redrawn.
     */
    public void loadRoomUsers() {
        if (roomUserUseCase == null || getRoomId() == 0) {
            return;
        }
        GetRoomUserListUseCase.GetRoomUserListReq request = new GetRoomUserListUseCase.GetRoomUserListReq(getRoomId());
        GetRoomUserListUseCase.UserListCallback callback = new GetRoomUserListUseCase.UserListCallback() {
            @Override
            public void onUserList(List<RoomUserOnLineBean> list) {
                if (userListHolder != null) {
                    userListHolder.addUsers(list);
                    updateOnlineCount(userListHolder.getUsers().size(), onlineCount);
                    /**刷新列表*/
                    audienceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable error) {
                 mvpView.showToast("接口异常");
            }
        };
        roomUserUseCase.load(request, callback);
    }

    /**
     * Ignored without a panel or for uid ≤ 0. For example, with host 5 and current user "5",
     * clicking 5 gives toHeart false; clicking 7 gives true unless 7 is the rival uid.
     */
    private void openUserCard(int uid, boolean isMine) {
        if (pkPanel != null && uid > 0) {
            String currentUid = UserInfoHelper.getCurrentUid();
            // toHeart is false only when uid equals getHostUid and the current uid string
            // equals that uid. The next line forces it to false for the rival.
            boolean toHeart = getHostUid() != uid || !currentUid.equals(uid + "");
            toHeart = uid == getRivalUid() ? false : toHeart;
            pkPanel.showUserCard(uid, isMine, toHeart);
        }
    }

    /**
     * For example, 30 listed users with a polled 250 shows 250, while a polled 80 shows 30.
     */
    private void updateOnlineCount(int count, int online) {
        int actualCount = online > 100 ? online : count;
         mvpView.showOnlineCount(actualCount);
    }

    /**
     * A null bean is ignored. The host name taken from it is used in the PK start and PK end chat
     * messages.
     */
    @Override
    public void setRoomInfo(RoomInfoBean roomInfo) {
        if (roomInfo != null) {
            this.roomInfo = roomInfo;
            setHostName(roomInfo.getUserName());
        }
    }

    @Override
    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    @Override
    public boolean isEffectOn() {
        return voiceOn;
    }

    @Override
    public void toggleChatTextSize() {
        if (chatPresenter != null) {
            chatPresenter.toggleTextSize();
        }
    }

    /**
     * Unlike handlePkPrepare, this runs for any role and does not check the invite type. It
     * records the PK and rival ids and points the chat's opponent room at the rival room.
     */
    @Override
    public void showPrepare(PkPrepareEntity entity) {
        if (userListHolder != null) {
            if (entity != null) {
                userListHolder.setPrepareEntity(entity);
                 mvpView.setEndPkButtonVisible(false);
                setInPk(true);
                setPkId(entity.getPkId());
                setRivalRoomId(entity.getRivalRoomId());
                setRivalUid(entity.getUser().getUid());
                setRivalName(entity.getUser().getUsername());

                rivalRoom = new SimpleRoomBean();
                rivalRoom.roomId = entity.getRivalRoomId() + "";
                rivalRoom.uid = entity.getUser().getUid() + "";
                rivalRoom.userName = entity.getUser().getUsername();
                rivalRoom.grade = entity.getRivalRoomGrade();
                if (chatPresenter != null) {
                    chatPresenter.setOpponentRoom(rivalRoom);
                }
            }
        }
    }

    @Override
    public void setIsHost(boolean host) {
        this.host = host;
    }

    @Override
    public void setLoadingStatus(String status) {
        this.loadingStatus = status;
    }

    @Override
    public long getOnlineCount() {
        return onlineCount;
    }

    /**
     * A null callback is ignored, so the previous one stays.
     */
    @Override
    public void setContainerCallback(PkContainerCallback callback) {
        if (callback != null) {
            pkEndListener = callback;
        }
    }

    @Override
    public void setControlCallback(PkControlCallback callback) {
        if (callback != null) {
            pkPanel = callback;
        }
    }

    /**
     * Stored for initChat and also passed on at once when the chat already exists; null is not
     * filtered out here.
     */
    @Override
    public void setConfigProvider(ConfigProvider callback) {
        configProvider = callback;
        if (chatPresenter != null) {
            chatPresenter.setConfigProvider(callback);
        }
    }

    /**
     * Builds the PK start span from the current host and rival names and routes it like any other
     * span.
     */
    @Override
    public void addPkStartMessage() {
        if (chatPresenter != null) {
            PkStartBean pkStartBean = new PkStartBean(getHostName(), getRivalName());
            PkStartSpanBean bean = new PkStartSpanBean(pkStartBean, null);
            chatPresenter.routeMessage(bean);
        }
    }

    @Override
    public boolean isHost() {
        return host;
    }

    public void followHost() {
        if (attentionUseCase != null) {
            DoAttentionUseCase.DoAttentionReq request = new DoAttentionUseCase.DoAttentionReq(getHostUid(), getRoomId());
            DoAttentionUseCase.DoAttentionCallback callback = new DoAttentionUseCase.DoAttentionCallback() {
                @Override
                public void onSuccess(YoyoAttentionBean bean) {
                    // success stays true for status 10000, 102006, 102007, 102008 and for a null
                    // status, and becomes false for 102009 and any other code; the report carries
                    // it as 1 or 0.
                    boolean success = true;
                    if (bean.getStatus() != null) {
                        if (bean.getStatus() == 10000) {
                             mvpView.hideFollowButton(true);
                        } else if (bean.getStatus() == 102006) {
                            success = true;
                             mvpView.showToast("已经关注过");
                        } else if (bean.getStatus() == 102007) {
                             mvpView.showToast("已经达到关注上限");
                        } else if (bean.getStatus() == 102008) {
                            success = true;
                             mvpView.showToast("您不能关注自己");
                        } else if (bean.getStatus() == 102009) {
                            success = false;
                             mvpView.showToast("被关注的用户不存在");
                        } else {
                            success = false;
                             mvpView.showToast("关注失败，请重试！");
                        }
                    }
                    ReportUtil.reportRoomEvent(getRoomId() + "",
                            ReportUtil.ReportConstants.PK_ROOM_CLICK,
                            "{\"label\":\"sub_icon\",\"status\":" + (success ? 1 : 0) + ",\"rid\":819}");
                }

                @Override
                public void onError(Throwable error) {
                     mvpView.showToast("接口异常");
                }
            };
            attentionUseCase.load(request, callback);
        }
    }

    /**
     * Clears the disposables of every use case that exists, empties the user holder and releases
     * the chat. chatPresenter is nulled so later chat calls are skipped; the timer is cancelled
     * and the room info and count are reset.
     */
    @Override
    public void release() {
        if (roomUserUseCase != null) {
            roomUserUseCase.clearDisposables();
        }
        if (attentionUseCase != null) {
            attentionUseCase.clearDisposables();
        }
        if (pkRankUseCase != null) {
            pkRankUseCase.clearDisposables();
        }
        if (stopPkUseCase != null) {
            stopPkUseCase.clearDisposables();
        }
        if (readyUseCase != null) {
            readyUseCase.clearDisposables();
        }
        if (pkCancelUseCase != null) {
            pkCancelUseCase.clearDisposables();
        }
        if (pkStatusUseCase != null) {
            pkStatusUseCase.clearDisposables();
        }
        if (rematchUseCase != null) {
            rematchUseCase.clearDisposables();
        }
        if (liveStreamUseCase != null) {
            liveStreamUseCase.clearDisposables();
        }
        if (onlineCountUseCase != null) {
            onlineCountUseCase.clearDisposables();
        }
        if (followStatusUseCase != null) {
            followStatusUseCase.clearDisposables();
        }
        if (heartbeatUseCase != null) {
            heartbeatUseCase.clearDisposables();
        }
        if (userListHolder != null) {
            userListHolder.clear();
        }
        if (chatPresenter != null) {
            chatPresenter.release();
            chatPresenter = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (pkTimer != null) {
            pkTimer.cancel();
            pkTimer = null;
        }
        roomInfo = null;
        onlineCount = 0;
         mvpView.cancelCountdown();
        // Last, because the base release lets go of the view that cancelCountdown above still needs.
        super.release();
    }

    /**
     * Returns the holder's own list, which the audience adapter reads directly.
     */
    @Override
    public List<RoomUserOnLineBean> getAudienceList() {
        return userListHolder.getUsers();
    }

    @Override
    public View.OnClickListener getClickListener(int uid, boolean isMine) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserCard(uid, isMine);
            }
        };
    }

    @Override
    public void dispatchChatText(String id) {
        if (chatPresenter != null) {
            chatPresenter.dispatchText(id);
        }
    }

    /**
     * Requests the ranking for the current PK id as a string, which is "-1" before any id is set.
     * Errors are ignored, and a null or empty list leaves the scores untouched.
     */
    public void loadPkRank() {
        if (pkRankUseCase != null) {
            GetPkRankInfoUseCase.GetPkRankInfoReq request = new GetPkRankInfoUseCase.GetPkRankInfoReq(getPkId() + "");
            GetPkRankInfoUseCase.RankCallback callback = new GetPkRankInfoUseCase.RankCallback() {
                @Override
                public void onRankList(List<UserContriEntity> list) {
                    if (list != null) {
                        if (list.size() > 0) {
                            updateContributions(list);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {

                }
            };
            pkRankUseCase.load(request, callback);
        }
    }

    /**
     * Rank lists are replaced only by non-empty lists (see setHostRankList). For example, in room
     * 100 with a stored host score of 50, the entries ("100", 50) and ("200", 30) mark only the
     * rival score as changed.
     */
    private void updateContributions(List<UserContriEntity> list) {
        boolean changed = false;
        for (int i = 0; i < list.size(); i++) {
            UserContriEntity item = list.get(i);
            if (item != null) {
                String id = item.getRoomId();
                // Any entry with a non-empty room id other than this room's id is treated as the rival's. The
                // last such entry sets the rival room id and the rival list.
                if (!TextUtils.isEmpty(id) && id.equals(getRoomId() + "")) {
                    setHostRankList(item.getUserList());
                    // A score is marked changed only when it differs. The score view is redrawn
                    // only then, while showContributors and the score callback run on every call.
                    if (item.getAllPoint() != hostScore) {
                        hostScore = item.getAllPoint();
                        changed = true;
                    }
                } else if (!TextUtils.isEmpty(id)) {
                    setRivalRoomId(Integer.parseInt(item.getRoomId()));
                    setRivalRankList(item.getUserList());
                    if (item.getAllPoint() != rivalScore) {
                        rivalScore = item.getAllPoint();
                        changed = true;
                    }
                }
            }
        }
        if (changed) {
             mvpView.showScores(hostScore, rivalScore);
        }
         mvpView.showContributors();
        if (callback != null) {
            callback.onScoresUpdated(rankTab == 1 ? getMyScores() : getOpponentScores());
        }
    }

    @Override
    public void readyToPk() {
        if (readyUseCase != null) {
            // No ready request is made without a PK id. Both callbacks ignore their outcome.
            if (getPkId() == -1) {
                return;
            }
            ReadyToPkUseCase.ResultCodeParams params = new ReadyToPkUseCase.ResultCodeParams(getPkId());
            ReadyToPkUseCase.ResultCodeCallback callback = new ReadyToPkUseCase.ResultCodeCallback() {
                @Override
                public void onSuccess(int result) {

                }

                @Override
                public void onError(Throwable error) {

                }
            };
            readyUseCase.load(params, callback);
        }
    }

    /**
     * Only responses with code 0 are handled, and errors are ignored. onViewsReady starts this
     * only for non-hosts.
     */
    public void loadPkStatus() {
        if (pkStatusUseCase != null) {
            PkStatusUseCase.StatusParams status = new PkStatusUseCase.StatusParams(getRoomId());
            PkStatusUseCase.StatusCallback callback = new PkStatusUseCase.StatusCallback() {
                @Override
                public void onSuccess(PkStatusBean bean) {
                    if (bean != null && bean.getCode() == 0) {
                        handlePkStatus(bean);
                    }
                }

                @Override
                public void onError(Throwable error) {

                }
            };
            pkStatusUseCase.load(status, callback);
        }
    }

    @Override
    public void onMessage(TaggedValue value) {
        // The switch runs only for events whose room id equals this room's id. Every non-null
        // message, from either room, is then passed to the chat list by addChatEntity at the end.
        if (value != null && value.getData() != null) {
            if ((getRoomId() + "").equals(value.getRoom().roomId)) {
                String action = value.getName();
                switch (action) {
                    case "pkprepare":
                        handlePkPrepare((PkPrepareEntity) value.getData());
                        break;
                    case "pkstart":
                        handlePkStart((PkStartEntity) value.getData());
                        break;
                    // Countdown and end events are inserted as express spans here and then added
                    // again as regular spans below, so they reach the chat through both span
                    // builders.
                    case "pkcountdown":
                        onPkCountdown((String) value.getData());
                        if (chatPresenter != null) {
                            chatPresenter.insertChatEntity(value);
                        }
                        break;
                    case "pkend":
                        // Scores and the winner are handled first; the names are then set on the
                        // entity so that the express span built next can read them.
                        handlePkEnd((PkEndEntity) value.getData());
                        ((PkEndEntity) value.getData()).setHostName(getHostName());
                        ((PkEndEntity) value.getData()).setOtherName(getRivalName());
                        if (chatPresenter != null) {
                            chatPresenter.insertChatEntity(value);
                        }
                        break;
                    case "pkfinal":
                        endPk();
                        break;
                    case "pkdiscontinue":
                        handlePkDiscontinue((PkEndEntity) value.getData());
                        break;
                    case "pkrank":
                        onPkRank((List<UserContriEntity>) value.getData());
                        break;
                    case "pkagain":
                        onPkAgain();
                        break;
                    case "special_enter":
                        onEnterRoom((EnterRoomEntity) value.getData());
                        break;
                    case "pktimeout":
                        showPkMessage("未匹配到对手，请稍后重试。");
                        break;
                    case "pkreadytimeout":
                        showPkMessage("PK准备超时，请稍后重试");
                        break;
                    case "pkpreparetimeout":
                        showPkMessage("PK预备超时，请稍后重试");
                        break;
                }
            }
            if (chatPresenter != null) {
                chatPresenter.addChatEntity(value);
            }
        }
    }

    /**
     * Only entrants with a VIP type, guard type or noble level above 0 are added to the audience
     * list. The view is told about every entrant.
     */
    private void onEnterRoom(EnterRoomEntity enterRoom) {
        if (enterRoom != null) {
            if (userListHolder != null) {
                if (enterRoom.getVipType() > 0
                        || enterRoom.getGuardType() > 0
                        || enterRoom.getNobleLevel() > 0) {
                    RoomUserOnLineBean bean = new RoomUserOnLineBean();
                    bean.setAvatar(enterRoom.getAvatar());
                    bean.setUserId(Integer.parseInt(enterRoom.getUid()));
                    bean.setVipType(enterRoom.getVipType());
                    RoomUserOnLineBean.GuardRawBean guardRawBean = new RoomUserOnLineBean.GuardRawBean();
                    guardRawBean.setGuardType(enterRoom.getGuardType());
                    guardRawBean.setIsYearGuard(enterRoom.isYearGuard());
                    bean.setGuardRaw(guardRawBean);
                    bean.setNewGrade(enterRoom.getNewGrade());
                    bean.setUserName(enterRoom.getUsername());
                    bean.setNobleLevel(enterRoom.getNobleLevel());
                    userListHolder.addUser(bean);

                    updateOnlineCount(userListHolder.getUsers().size(), onlineCount);
                    /**刷新列表*/
                    audienceAdapter.notifyDataSetChanged();
                }

                mvpView.onEnterRoom(enterRoom);
            }
        }
    }

    /**
     * Marks a rematch as pending so that the next hideResult starts the new round.
     */
    private void onPkAgain() {
        setPkStarted(true);
    }

    private void onPkRank(List<UserContriEntity> list) {
        updateContributions(list);
    }

    /**
     * Host only. An "again" invite keeps the current pkId, stores the new id in lastPkId and saves
     * the entity for hideResult. Any other invite is a new match: it sets the PK and rival ids,
     * shows the connecting state, points the chat at the rival room and forwards the entity to the
     * push manager's room PK if one is present.
     */
    private void handlePkPrepare(PkPrepareEntity prepare) {
        if (prepare != null && isHost()) {
            setInPk(true);
             mvpView.setEndPkButtonVisible(false);

            if (!TextUtils.isEmpty(prepare.getInviteType()) && "again".equals(prepare.getInviteType())) {
                setPkStarted(true);
                setLastPkId(prepare.getPkId());
                userListHolder.setPrepareEntity(prepare);
                 mvpView.showToast("交流、惩罚时间结束后，将开始新一轮PK。");
            } else {
                setPkId(prepare.getPkId());
                setRivalRoomId(prepare.getRivalRoomId());
                setRivalUid(prepare.getUser().getUid());
                setRivalName(prepare.getUser().getUsername());

                mvpView.showLoadingStatus(PkRightViewLayer.STATUS_CONNECTING, true);
                 mvpView.showPrepareUser(prepare.getUser());
                rivalRoom = new SimpleRoomBean();
                rivalRoom.roomId = prepare.getRivalRoomId() + "";
                rivalRoom.uid = prepare.getUser().getUid() + "";
                rivalRoom.userName = prepare.getUser().getUsername();
                rivalRoom.grade = prepare.getRivalRoomGrade();
                if (chatPresenter != null) {
                    chatPresenter.setOpponentRoom(rivalRoom);
                }
                if (PkPushManager.getInstance().getRoomPk() != null) {
                    PkPushManager.getInstance().getRoomPk().onPrepareReceived(prepare);
                }
            }
        }
    }

    /**
     * The heartbeat is started first, for the host only, even when the entity is null. The
     * remaining time is seconds minus milliseconds/1000 with integer division: start 1000 s
     * against a clock of 995,500 ms gives 5, so the animation and the start are scheduled in 5; a
     * clock of 1,002,000 ms gives −2 and only schedulePkStart(-1) is called.
     */
    private void handlePkStart(PkStartEntity start) {
        startPkTimer();

        setPkGuest(false);
        pkEnded = false;
         mvpView.hideResultMarkers();
        if (start != null) {
            setPkTime(start.getStartTime(), start.getDuration());
            setPkId(start.getPkId());
            long remainingTime = start.getStartTime() - getServerTime() / 1000;
            if (remainingTime >= 0) {
                 mvpView.scheduleStartAnimation(remainingTime);
                 mvpView.schedulePkStart(remainingTime);
            } else {
                 mvpView.schedulePkStart(-1L);
            }
             mvpView.setEndPkButtonVisible(true);
        }
    }

    private void onPkCountdown(String countdown) {

    }

    /**
     * Every result item whose type equals hostUid sets the host score, and every other item sets
     * the rival score, so the last item of each kind wins. Scores are redrawn only for a non-empty
     * result, while the winner is shown for any non-null entity.
     */
    private void handlePkEnd(PkEndEntity end) {
        setPkGuest(true);
        if (end != null) {
            if (end.getResult() != null) {
                if (end.getResult().size() > 0) {
                    for (PkEndEntity.ResultItem result : end.getResult()) {
                        if (hostUid == result.getType()) {
                            setHostScore(result.getCount());
                        } else {
                            setRivalScore(result.getCount());
                        }
                    }
                     mvpView.showScores(hostScore, rivalScore);
                }
            }
             mvpView.showPkWinner(end.getWinner(), end.getReviewTime(), end.getReviewDuration());
        }
    }

    @Override
    public void endPk() {
        // Marks the PK as ended so that isPkEnded returns true until the next pkstart.
        pkEnded = true;
        if (pkEndListener != null) {
            pkEndListener.release();
        }
    }

    /**
     * Applies the same score mapping as handlePkEnd but without changing the guest flag or showing
     * a winner. The container is released even when the entity is null.
     */
    private void handlePkDiscontinue(PkEndEntity discontinue) {
        if (discontinue != null) {
            if (discontinue.getResult() != null) {
                if (discontinue.getResult().size() > 0) {
                    for (PkEndEntity.ResultItem result : discontinue.getResult()) {
                        if (hostUid == result.getType()) {
                            setHostScore(result.getCount());
                        } else {
                            setRivalScore(result.getCount());
                        }
                    }
                     mvpView.showScores(hostScore, rivalScore);
                }
            }
        }
        if (pkEndListener != null) {
            pkEndListener.release();
        }
    }

    /**
     * Used by the three timeout events: shows the message and then releases the container.
     */
    private void showPkMessage(String msg) {
         mvpView.showToast(msg);
        if (pkEndListener != null) {
            pkEndListener.release();
        }
    }

    @Override
    public String getLoadingStatus() {
        // Returns the status stored by setLoadingStatus.
        return loadingStatus;
    }

    @Override
    public long getPkTimeLeft() {
        // Adds the start time and the duration, both in seconds, then subtracts the clock from
        // getServerTime in milliseconds. For example, start 1000 s, duration 300 s and a clock
        // of 1,100,000 ms give 1,000,000 + 300,000 − 1,100,000 = 200,000 ms. Without a time range
        // it returns 0.
        return pkTime != null ? pkTime.getStartTime() * 1000L + pkTime.getDuration() * 1000L - getServerTime() : 0L;
    }

    /**
     * Uses the current pkId. Code 0 and the three listed codes all release the container. For any
     * other code the server message is shown only when toast is true, and so is the error toast.
     */
    public void stopPk(boolean toast) {
        if (stopPkUseCase != null) {
            StopPkUseCase.StopPkReq request = new StopPkUseCase.StopPkReq(getPkId());
            StopPkUseCase.StopCallback callback = new StopPkUseCase.StopCallback() {
                @Override
                public void onSuccess(BaseBean<Object> statusBean) {
                    if (statusBean.getCode() == 0 || statusBean.getCode() == 1500010
                            || statusBean.getCode() == 1500011 || statusBean.getCode() == 1500012) {
                        if (pkEndListener != null) {
                            pkEndListener.release();
                        }
                    } else {
                        if (toast) {
                             mvpView.showToast(statusBean.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (toast) {
                         mvpView.showToast("接口异常");
                    }
                }
            };
            stopPkUseCase.load(request, callback);
        }
    }

    /**
     * The request carries no PK id. Only code 0 releases the container. A non-empty server message
     * is shown only when toast is true, while a request error shows its toast regardless of the
     * flag.
     */
    private void cancelPk(boolean toast) {
        if (pkCancelUseCase != null) {
            CancelPkMatchUseCase.CancelPkMatchCallback callback = new CancelPkMatchUseCase.CancelPkMatchCallback() {
                @Override
                public void onSuccess(BaseBean bean) {
                    if (bean.getCode() == 0) {
                        if (pkEndListener != null) {
                            pkEndListener.release();
                        }
                    } else if (toast) {
                        String message = bean.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                             mvpView.showToast(message);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                     mvpView.showToast("接口异常");
                }
            };
            pkCancelUseCase.load(new CancelPkMatchUseCase.CancelPkMatchReq(), callback);
        }
    }

    /**
     * Sends the current PK id and the rival uid as a string. A non-zero code shows a toast, and
     * the click report is sent for any code.
     */
    private void rematch() {
        if (rematchUseCase != null) {
            AgreeRematchUseCase.AgreeRematchReq params = new AgreeRematchUseCase.AgreeRematchReq(getPkId(), getRivalUid() + "");
            AgreeRematchUseCase.AgreeRematchCallback callback = new AgreeRematchUseCase.AgreeRematchCallback() {
                @Override
                public void onCode(int code) {
                    if (code != 0) {
                         mvpView.showToast("接受失败");
                    }
                    ReportUtil.reportRoomEvent(getRoomId() + "",
                            ReportUtil.ReportConstants.PK_ROOM_CLICK,
                            "{\"label\":\"one_more_game\",\"rid\":827}");
                }

                @Override
                public void onError(Throwable throwable) {
                     mvpView.showToast("接口异常");
                }
            };
            rematchUseCase.load(params, callback);
        }
    }

    /**
     * Requests this room's online count once per call and ignores errors.
     */
    private void loadOnlineCount() {
        if (onlineCountUseCase != null) {
            PollingUseCase.PollingParams request = new PollingUseCase.PollingParams(getRoomId());
            PollingUseCase.PollingCallback callback = new PollingUseCase.PollingCallback() {
                @Override
                public void onSuccess(int count) {
                    if (userListHolder != null) {
                        // Stored so that later user-list updates and getOnlineCount use the latest
                        // polled count.
                        onlineCount = count;
                        updateOnlineCount(userListHolder.getUsers().size(), count);
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            };
            onlineCountUseCase.load(request, callback);
        }
    }

    /**
     * Adopts the server's PK id, rival, time range, stream and ranking, then branches on the
     * status. Status 2 schedules the start the same way handlePkStart does and clears the guest
     * flag. Status 3 sets the guest flag, calls schedulePkStart(-2) and shows the winner. Status 4
     * releases the container. Any other status stops after the common steps.
     */
    private void handlePkStatus(PkStatusBean statusBean) {
        if (statusBean != null) {
            if (statusBean.getData() != null) {
                PkStatusBean.Data data = statusBean.getData();
                setPkId(data.getPkId());
                for (PkStatusBean.User user : data.getUserList()) {
                    // Every user whose uid differs from getHostUid is taken as the rival. With
                    // several such users, the last one wins.
                    if (user.getUid() != getHostUid()) {
                        setRivalUid(user.getUid());
                        setRivalName(user.getUserName());
                        setRivalRoomId(user.getRoomId());
                        rivalRoom = new SimpleRoomBean();
                        rivalRoom.roomId = getRivalRoomId() + "";
                        rivalRoom.uid = getRivalUid() + "";
                        rivalRoom.userName = getRivalName();
                        rivalRoom.grade = user.getRoomGrade();
                        if (chatPresenter != null) {
                            chatPresenter.setOpponentRoom(rivalRoom);
                        }
                    }
                }
                setPkTime(data.getBeginTime(), data.getDuration());
                loadLiveStream();
                reloadRank();

                long endTime = data.getBeginTime() + data.getDuration();
                long reviewEndTime = data.getReviewTime() + data.getReviewDuration();
                if (data.getPkStatus() == 2) {
                    long remainingTime = data.getBeginTime() - getServerTime() / 1000;
                    if (remainingTime >= 0) {
                         mvpView.scheduleStartAnimation(remainingTime);
                         mvpView.schedulePkStart(remainingTime);
                    } else {
                         mvpView.schedulePkStart(-1L);
                    }
                    setPkGuest(false);
                } else if (data.getPkStatus() == 3) {

                    setPkGuest(true);
                     mvpView.schedulePkStart(-2L);
                     mvpView.showPkWinner(data.getWinnerUId(), data.getReviewTime(), data.getReviewDuration());
                } else if (data.getPkStatus() == 4) {
                    if (pkEndListener != null) {
                        pkEndListener.release();
                    }
                }
            }
        }
    }

    /**
     * A new range object is built on each call and handed to the span factory through the chat, if
     * the chat exists.
     */
    private void setPkTime(long startTime, long duration) {
        pkTime = new PkTimeRange();
        pkTime.setStartTime(startTime);
        pkTime.setDuration(duration);

        if (chatPresenter != null) {
            chatPresenter.setTimeRange(pkTime);
        }
    }

    /**
     * Requests streams for this room and the rival room. Results and errors reach streamListener
     * only when it is set.
     */
    public void loadLiveStream() {
        if (liveStreamUseCase != null) {
            PkLiveStreamUseCase.LiveStreamParams params = new PkLiveStreamUseCase.LiveStreamParams(getRoomId(), getRivalRoomId());
            PkLiveStreamUseCase.LiveStreamCallback callback = new PkLiveStreamUseCase.LiveStreamCallback() {
                @Override
                public void onSuccess(PkLiveStreamData pkLiveStreamData) {
                    if (streamListener != null) {
                        streamListener.onStreamLoaded(pkLiveStreamData);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (streamListener != null) {
                        streamListener.onStreamError(error);
                    }
                }
            };
            liveStreamUseCase.load(params, callback);
        }
    }

    public void setHostScore(long score) {
        hostScore = score;
    }

    public void setRivalScore(long score) {
        rivalScore = score;
    }

    public void setHostUid(int hostUid) {
        this.hostUid = hostUid;
    }

    public int getRivalUid() {
        return rivalUid;
    }

    public void setRivalUid(int rivalUid) {
        this.rivalUid = rivalUid;
    }

    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * The value stored here filters onMessage events and keys every room-scoped request, so it
     * needs to be set before onViewsReady.
     */
    public void setRoomId2(int roomId) {
        this.roomId = roomId;
    }

    public int getRivalRoomId() {
        return rivalRoomId;
    }

    public void setRivalRoomId(int rivalRoomId) {
        this.rivalRoomId = rivalRoomId;
    }

    public boolean isInPk() {
        return inPk;
    }

    public void setInPk(boolean isInPk) {
        inPk = isInPk;
    }

    /**
     * A null or empty list is ignored, so the previous list stays; only resetPkState replaces it
     * with an empty one.
     */
    public void setRivalRankList(List<UserScoreEntity> rankList) {
        if (rankList != null) {
            if (rankList.size() > 0) {
                this.rivalRankList = rankList;
            }
        }
    }

    public void setHostRankList(List<UserScoreEntity> rankList) {
        if (rankList != null) {
            if (rankList.size() > 0) {
                this.hostRankList = rankList;
            }
        }
    }

    @Override
    public List<UserScoreEntity> getMyScores() {
        return hostRankList;
    }

    @Override
    public List<UserScoreEntity> getOpponentScores() {
        return rivalRankList;
    }

    /**
     * The chat is built before the use cases, and the use cases before any load, because each load
     * skips a null use case. Non-hosts also load the PK status and the follow state. A prepare
     * entity that arrived earlier is shown, and the container is attached to the view's container.
     */
    @Override
    public void onViewsReady() {
        initChat();
        initUseCases();
        loadRoomUsers();
        if (!isHost()) {
            loadPkStatus();
            checkFollowStatus();
        }
        loadOnlineCount();
        if (userListHolder.getPrepareEntity() != null) {
             mvpView.showPrepareUser(userListHolder.getPrepareEntity().getUser());
        }
        if (pkEndListener != null) {
            pkEndListener.attachTo( mvpView.getContainer());
        }
    }

    /**
     * A null listener is ignored, so the previous one stays.
     */
    @Override
    public void setScoreListener(UserScoreListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /**
     * When a rematch is pending, the host promotes the stored id and sends ready. For any role,
     * the end button is then hidden, the rival ids are restored from the saved prepare entity and
     * the scores are reset. Without a pending rematch the result is shown.
     */
    @Override
    public void hideResult() {
        if (isPkStarted()) {
            setPkStarted(false);
            if (isHost()) {
                // Promotes the stored rematch id to the current id and clears lastPkId back to -1.
                // This must come before readyToPk, which reads getPkId to request the result
                // code.
                setPkId(getLastPkId());
                setLastPkId(-1);
                readyToPk();
            }
             mvpView.setEndPkButtonVisible(false);
            if (userListHolder != null && userListHolder.getPrepareEntity() != null) {
                setRivalRoomId(userListHolder.getPrepareEntity().getRivalRoomId());
                setRivalUid(userListHolder.getPrepareEntity().getUser().getUid());
            }
            resetPkState();
        } else {
             mvpView.showPkResult();
        }
    }

    private void reloadRank() {
        loadPkRank();
    }

    public boolean isPkStarted() {
        return pkStarted;
    }

    public void setPkStarted(boolean pkStarted) {
        this.pkStarted = pkStarted;
    }

    public int getLastPkId() {
        return lastPkId;
    }

    public void setLastPkId(int lastPkId) {
        this.lastPkId = lastPkId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getRivalName() {
        return rivalName;
    }

    public void setRivalName(String rivalName) {
        this.rivalName = rivalName;
        if (pkPanel != null) {
            pkPanel.setRivalName(rivalName);
        }
    }

    public boolean isPkGuest() {
        return isPkGuest;
    }

    /**
     * The panel's active state is always the opposite of this flag.
     */
    public void setPkGuest(boolean pkGuest) {
        isPkGuest = pkGuest;
        if (pkPanel != null) {
            pkPanel.setPkActive(!isPkGuest);
        }
    }

    @Override
    public boolean isPkEnded() {
        return pkEnded;
    }

    /**
     * Milliseconds, taken from the panel's server clock when a panel is set and from the device
     * clock otherwise.
     */
    @Override
    public long getServerTime() {
        return pkPanel != null ? pkPanel.getServerTime() : System.currentTimeMillis();
    }

    // Clears scores and contribution lists before the next round
    private void resetPkState() {
        // Zeroes both scores and swaps in new empty rank lists, then redraws scores of 0 to 0 and
        // resets the PK views.
        hostScore = 0L;
        rivalScore = 0L;
        setHostScore(0L);
        setRivalScore(0L);
        hostRankList = new ArrayList<>();
        rivalRankList = new ArrayList<>();
        mvpView.showScores(hostScore, rivalScore);
        mvpView.resetPkViews();
    }

    public void checkFollowStatus() {
        if (followStatusUseCase != null) {
            // The follow state is checked for the current uid, converted to an int, together
            // with getHostUid.
            int uid = StringUtil.toInt(UserInfoHelper.getCurrentUid());
            FollowStateUseCase.FollowReq request = new FollowStateUseCase.FollowReq(uid, getHostUid());
            // A followed host hides the follow button; errors leave it as it is.
            followStatusUseCase.load(request, new FollowStateUseCase.FollowCallback() {
                @Override
                public void onFollowChanged(boolean followed) {
                     mvpView.hideFollowButton(followed);
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Host only, and at most one timer. The heartbeat use case is created lazily. The first beat
     * runs after 100 ms and then every 3000 ms on the Timer's thread, each one reading the current
     * pkId so that a changed id is picked up; passing a null callback means results are not
     * observed.
     */
    private void startPkTimer() {
        if (isHost()) {
            if (heartbeatUseCase == null) {
                heartbeatUseCase = new PkHeartbeatUseCase();
            }
            if (pkTimer != null) {

            } else {
                pkTimer = new Timer();
                pkTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        heartbeatUseCase.load(new PkHeartbeatUseCase.HeartbeatParams(getPkId() + ""), null);
                    }
                }, 100L, 3000L);
            }
        }
    }
}
