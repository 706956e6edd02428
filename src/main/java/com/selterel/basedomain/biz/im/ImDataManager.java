/*
 * Groups five IM use cases behind one object and exposes methods that build each use case's
 * request and start it. All five are passed to the CompositeUseCase base and also kept as fields,
 * so the methods here can reach each one directly. Each method only starts work: results reach the
 * given callback, or, for the user query and save, an anonymous Callback2 that overrides nothing.
 */
package com.selterel.basedomain.biz.im;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.sputils.util.Logger2;

import javax.inject.Inject;

/**
 * desc   : 消息
 */


public class ImDataManager extends CompositeUseCase<RequestParams, Callback2> {

    /**
     * These are the same use case references given to the base class; the methods below call them.
     */
    private SenderSyncUseCase senderUseCase;
    private ImDataSyncUseCase historyUseCase;
    private ImUserDataUseCase userDataUseCase;
    private OfflineMsgUseCase offlineMsgUseCase;
    private ContactIdUseCase contactIdUseCase;

    @Inject
    public ImDataManager(SenderSyncUseCase senderUseCase, ImDataSyncUseCase historyUseCase,
                         ImUserDataUseCase userDataUseCase, OfflineMsgUseCase offlineMsgUseCase,
                         ContactIdUseCase contactIdUseCase) {
        super(senderUseCase, historyUseCase, userDataUseCase, offlineMsgUseCase, contactIdUseCase);
        this.senderUseCase = senderUseCase;
        this.historyUseCase = historyUseCase;
        this.userDataUseCase = userDataUseCase;
        this.offlineMsgUseCase = offlineMsgUseCase;
        this.contactIdUseCase = contactIdUseCase;
    }

    public void updateHistoryMessage(ImDataSyncUseCase.SyncParams params, ImDataSyncUseCase.SyncCallback callback ) {
        // Logs the use case reference, then starts the sync only if the use case exists and
        // isValid returns true. Otherwise the call does nothing and the callback is never invoked.
        Logger2.debug("updateUserHistoryMessage" + historyUseCase);
        if (historyUseCase != null && historyUseCase.isValid()) {
            historyUseCase.execute(params, callback);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(ImMessageBean.SenderInfoBean senderInfo, SenderSyncUseCase.SenderCallback senderCallback) {
        // Each call builds a fresh SenderParams carrying only the sender info.
        SenderSyncUseCase.SenderParams senderParams = new SenderSyncUseCase.SenderParams();
        senderParams.setSender(senderInfo);
        senderUseCase.execute(senderParams, senderCallback);
    }

    /**
     * 查询联系人
     */
    public void queryUser(ImUserInfoBean userInfoBean) {
        // QUERY_USER makes ImUserDataUseCase check the user's uid through the repository; that use
        // case's subscriber only logs the result.
        ImUserDataUseCase.UserDataRequest request = new ImUserDataUseCase.UserDataRequest(ImUserDataUseCase.UserDataRequest.QUERY_USER);
        request.setUser(userInfoBean);
        userDataUseCase.execute(request, new Callback2() {
        });
    }

    public void saveUser(ImUserInfoBean userInfoBean) {
        // SAVE_USER makes ImUserDataUseCase.queryUserData pass the user to the repository's
        // deleteImUser call; the boolean outcome is only logged.
        ImUserDataUseCase.UserDataRequest request = new ImUserDataUseCase.UserDataRequest(ImUserDataUseCase.UserDataRequest.SAVE_USER);
        request.setUser(userInfoBean);
        userDataUseCase.execute(request, new Callback2() {
        });
    }

    public void loadOfflineMessages(ImUserInfoBean userInfoBean, OfflineMsgUseCase.MsgCallback msgCallback) {
        // When the use case was not provided, the whole call is skipped and msgCallback is never
        // called.
        if(offlineMsgUseCase != null) {
            OfflineMsgUseCase.OfflineMsgRequest request = new OfflineMsgUseCase.OfflineMsgRequest();
            request.setUser(userInfoBean);
            offlineMsgUseCase.execute(request, msgCallback);
        }
    }

}
