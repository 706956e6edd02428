package com.selterel.tga.clean.mail.notice;

import android.content.DialogInterface;

import com.selterel.basedomain.biz.RoomIdListUseCase;
import com.selterel.basedomain.biz.SuipaiStatusUseCase;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.RoomLiveState;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.usecase.RoomLiveUseCase;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.sputils.util.LogUtil;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.base.mvp.ListView2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.e.a.QuickActionData;
import com.selterel.tga.clean.e.a.QuickActionDispatcher;
import com.selterel.tga.clean.e.a.QuickActionTarget;
import com.selterel.tga.utils.RxCommonTransformer;
import com.selterel.tga.view.MyDialog;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Loads notices through PushMessageUseCase and falls back to the local query when the network
 * fails. It also reports the unread count and, as a RoomIdCallback, resolves a room id and then
 * enters that room.
 */
public class NoticePresenter extends ListPresenter<PushMessageEntity, NoticePresenter.NoticeView> implements RoomIdListUseCase.Callback2, PushMessageUseCase.PushMessageCallback {


    private PushMessageUseCase messageUseCase;
    private RoomIdListUseCase roomIdListUseCase;
    private RoomLiveUseCase roomLiveUseCase;
    private SuipaiStatusUseCase suipaiStatusUseCase;

    private RoomIdEntity roomInfo;
    private static final DbUtils dbUtils = App.getInstance().getDbUtils();

    public interface NoticeView extends ListView2<PushMessageEntity> {
        void deleteItem(int position);

        void showUnreadCount(long unreadCount);//设置未读数
    }

    @Inject
    public NoticePresenter(PresenterDependencies dependencies, PushMessageUseCase pushMessageUseCase, RoomIdListUseCase roomIdListUseCase, SuipaiStatusUseCase suipaiStatusUseCase, RoomLiveUseCase roomLiveUseCase) {
        super(dependencies, pushMessageUseCase, suipaiStatusUseCase, roomIdListUseCase, suipaiStatusUseCase);
        this.messageUseCase = pushMessageUseCase;
        this.roomIdListUseCase = roomIdListUseCase;
        this.roomLiveUseCase = roomLiveUseCase;
        this.suipaiStatusUseCase = suipaiStatusUseCase;

    }


    /**
     * 网络返回成功
     */
    @Override
    public void onSuccess(List<PushMessageEntity> resp, boolean refresh) {
        loadData(refresh, resp);

    }

    /**
     * 网络返回失败后从数据库加载
     */
    @Override
    public void onError(Throwable exception, boolean isPull) {
        LogUtil.error("onErrorCall失败后从数据库加载显示到UI");
        // Falls back to loadMessages with the same pull flag. Because loadMessages sends its own
        // failures to showError, this does not loop back here.
        loadMessages(isPull);
    }

    /**
     * 下拉刷新
     */

    public void refresh() {
        // Stops when no view is attached, because getView() is dereferenced below.
        if (!isViewAttached()) {
            return;
        }
        PushMessageUseCase.PushMessageParams requestParams = new PushMessageUseCase.PushMessageParams();
        // A refresh always reloads from offset 0, using the view's page size.
        requestParams.mIsReload = true;
        if (null != getView()) {
            getView().showContent(true);
        }
        requestParams.pageIndex = 0;
        requestParams.pageSize = getView().getPageSize();
        requestParams.conditions = null;
        // Results come back to this presenter's onSuccess and onError.
        messageUseCase.execute(requestParams, this);

    }

    /**
     * 查询消息列表
     *
     * @param pulltorefresh
     */
    public void loadMessages(final boolean pulltorefresh) {
        if (!isViewAttached()) {
            return;
        }
        getView().showContent(pulltorefresh);

        PushMessageUseCase.PushMessageParams requestParams = new PushMessageUseCase.PushMessageParams();
        requestParams.mIsReload = pulltorefresh;
        int pageIndex = listHelper.getCurrentPage(pulltorefresh);
        // pageIndex is sent as an item offset. Example: if getCurrentPage gives 2 and the page size
        // is 20, then 40 is sent.
        requestParams.pageIndex = pageIndex * getView().getPageSize();
        requestParams.pageSize = getView().getPageSize();
        requestParams.conditions = null;


        // Failures go to showError rather than to this class's onError, which would call
        // loadMessages again.
        messageUseCase.queryMessages(requestParams, new PushMessageUseCase.PushMessageCallback() {
            @Override
            public void onSuccess(List<PushMessageEntity> messageList, boolean ispull) {
                loadData(ispull, messageList);
            }

            @Override
            public void onError(Throwable exception, boolean isPull) {
                showError(exception, isPull);

            }
        });


    }


    /**
     * 长按显示删除确认对话框
     */
    public void showDeleteConfirm(int titleres, final int position) {
        if (!isViewAttached()) {
            return;
        }
        // The dialog and its button labels take their Context from getContext().
        final MyDialog.Builder builder = new MyDialog.Builder(getContext());
        builder.setMessageRes(titleres);
        builder.setConfirmButton(getContext().getString(R.string.confirm_dlg_btn_txt), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The view may detach while the dialog is open, so attachment is checked again at
                // click time.
                if (isViewAttached()) {
                    getView().deleteItem(position);
                }
                dialogInterface.dismiss();
            }
        });
        builder.setCancelButton(getContext().getString(R.string.cancel)
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public void saveMessage(final PushMessageEntity entity) {
        // Nothing is done when the save completes.
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribeSave((Subscriber) o);
            }

            public void subscribeSave(Subscriber<? super Void> subscriber) {
                messageUseCase.addPushMessage(entity);
                subscriber.onNext(null);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }


    @Override
    public void onLoaded(List<RoomIdEntity> list, boolean forcePull) {
        // Copies the room id from the first entry whose domain matches roomInfo's. The room is
        // entered whether or not a match or a list is found, so roomInfo must be non-null here.
        if (list != null && list.size() > 0) {
            for (RoomIdEntity roomIdEntity : list) {
                if (roomInfo.getDomain().equals(roomIdEntity.getDomain())) {
                    roomInfo.setRoomId(roomIdEntity.getRoomId());
                    break;
                }
            }
            enterRoom();
        } else {
            enterRoom();
        }

    }

    /**
     * 进入房间
     */
    private void enterRoom() {
        // Fetches the live state for roomInfo's id and keeps only its game id.
        roomLiveUseCase.fetchRoomLiveState(roomInfo.getRoomId())
                .compose(new RxCommonTransformer<RoomLiveState>())
                .map(new Func1<RoomLiveState, Integer>() {
                    @Override
                    public Integer call(RoomLiveState roomLiveState) {
                        return roomLiveState.getGameId();
                    }
                })
                .subscribe(new WeakSubscriber<Integer>() {
                    @Override
                    public void handleNext(Integer gameId) {
                        super.handleNext(gameId);
                        // Acts only while the progress dialog is still showing; if it is already
                        // hidden, the result is dropped.
                        if (!MessageUtils.isProgressDialogHidden()) {
                            MessageUtils.dismissDialogs();

                            if (isViewAttached()) {
                                QuickActionTarget target = new QuickActionTarget();
                                target.setTarget("");
                                // Dispatches with the room id as the href target and the game id
                                // as the payload.
                                QuickActionDispatcher.dispatchAction(new QuickActionData.Builder()
                                        .withHrefTarget(String.valueOf(roomInfo.getRoomId()))
                                        .withPayload(String.valueOf(gameId))
                                        .withContext(NoticePresenter.this.getContext())
                                        .withHandler(target)
                                        .build());
                            }

                        }

                    }

                    @Override
                    public void handleError(Throwable t) {
                        // Dismisses the progress dialog and shows the same toast as onLoadError,
                        // but without logging.
                        super.handleError(t);
                        showEnterRoomError();
                    }
                });

    }

    public void onLoadError(Throwable e, boolean forcePull) {
        // Called when the room id list fails to load.
        MessageUtils.dismissProgressDialog();
        MessageUtils.showToastRes(R.string.enter_room_failed);
        LogUtil.error(e);
    }

    public void showEnterRoomError() {
        MessageUtils.dismissProgressDialog();
        MessageUtils.showToastRes(R.string.enter_room_failed);
    }

    public void removeMessage(PushMessageEntity entity) {
        messageUseCase.removePushMessage(entity);
    }


    /**
     * 更新未读数
     */
    public void loadUnreadCount() {
        // getLastPushTime() runs at once on the calling thread while just() is built; only
        // delivery moves to the io and main threads.
        Observable.just(messageUseCase.getLastPushTime()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WeakSubscriber<Long>() {
                    @Override
                    public void handleNext(Long item) {
                        super.handleNext(item);
                        // Checked again on the main thread, because the subscriber may have been
                        // unsubscribed or the view detached.
                        if (!isUnsubscribed() && isViewAttached()) {
                            getView().showUnreadCount(item);
                            LogUtil.debug("hasUnreadMsg " + item);
                        }

                    }
                });
    }


}
