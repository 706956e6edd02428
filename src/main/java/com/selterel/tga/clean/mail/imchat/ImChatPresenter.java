/*
 * Drives the chat screen: it loads a peer's offline messages, sends and resends text, clears a
 * conversation and checks for an app update. queryUserMessages stores the peer's uid in currentUid
 * and on the connection manager. Later sends read currentUid, so queryUserMessages must run before
 * sendTextMessage. Async results come back through callbacks that reach the ImChatView only while
 * it is still attached.
 */
package com.selterel.tga.clean.mail.imchat;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.biz.VersionUseCase;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImMessageSendUseCase;
import com.selterel.basedomain.biz.im.OfflineMsgUseCase;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.VersionInfo;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.update.QtUpdateActivity;
import com.calvavel.im.ImConnectionManager;

import java.util.List;

import javax.inject.Inject;

public class ImChatPresenter extends BasePresenter2<ImChatView> {

    private ImDao imUseCase;
    private ImDataManager queryMsgUseCase;
    private ImMessageSendUseCase sendMsgUseCase;
    private SendErrorHelper errorHelper;
    private VersionUseCase versionUseCase;
    private boolean checkingVersion;
    private int currentUid;

    @Inject
    public ImChatPresenter(PresenterDependencies dependencies, ImDao imUseCase, ImDataManager queryMsgUseCase,
                           ImMessageSendUseCase sendMsgUseCase, SendErrorHelper errorHelper,
                           VersionUseCase versionUseCase) {
        super(dependencies, imUseCase, queryMsgUseCase, sendMsgUseCase);
        this.imUseCase = imUseCase;
        this.queryMsgUseCase = queryMsgUseCase;
        this.sendMsgUseCase = sendMsgUseCase;
        this.errorHelper = errorHelper;
        this.versionUseCase = versionUseCase;
    }

    /**
     * Does nothing when the view is detached or the user is null. Offline history is loaded only
     * when needOfflineMsg is true.
     */
    public void queryUserMessages(final ImUserInfoBean userInfoBean, boolean needOfflineMsg,
                                  boolean needOnlineMsg){
        //进入聊天窗口，记录uid
        if (!isViewAttached() || userInfoBean == null) {
            return;
        }
        final int uid = userInfoBean.getUid();

        if (queryMsgUseCase != null){
            Logger2.debug("queryUserMsg:" + (userInfoBean != null ? userInfoBean.toString() : null));
            currentUid = uid;
            // Sets the connection manager's current peer to this uid; clearUserMessages resets it
            // to 0.
            ImConnectionManager.getInstance().setPeerUid(uid);
            if (needOfflineMsg) {
                queryMsgUseCase.loadOfflineMessages(userInfoBean, new OfflineMsgUseCase.MsgCallback() {
                    @Override
                    public void onMessagesLoaded(ImUserInfoBean imUser, List<ImMessageBean> messages) {
                        if (isViewAttached()){
                            getView().onGetUserMessages(imUser, messages);
                        }
                    }
                });
            }
        }
    }

    public void clearUserMessages(ImUserInfoBean userInfoBean){
        if (userInfoBean == null){
            return;
        }
        int uid = userInfoBean.getUid();
        // Deletes the stored messages for this uid, then sets the connection manager's peer uid
        // back to 0.
        imUseCase.deleteMessage(uid);
        ImConnectionManager.getInstance().setPeerUid(0L);
    }

    public void sendTextMessage(final String text) {
      sendMessage(text, null);
    }

    /**
     * Shared by first sends and resends: existMsg is null for a new message, and for a resend it
     * is the failed bean, passed in the params. Success and failure both hand the resulting bean
     * to the view so the row can show its final state. Failure also goes through SendErrorHelper,
     * which shows a toast or opens login.
     */
    private void sendMessage(final String text, ImMessageBean existMsg) {
        ImMessageSendUseCase.ImMessageSendParams params = new ImMessageSendUseCase.ImMessageSendParams(currentUid, text);
        params.message = existMsg;
        sendMsgUseCase.execute(params, new ImMessageSendUseCase.ImMessageSendCallback() {
            @Override
            public void onSuccess(ImMessageBean imMessageBean) {
                if (isViewAttached()){
                    getView().onGetSendMsgResult(imMessageBean);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, ImMessageBean imMessageBean) {
                if (isViewAttached()){
                    errorHelper.showSendError(errorCode, errorMsg);
                    getView().onGetSendMsgResult(imMessageBean);
                }
            }
        });
    }

    public void resendMessage(ImMessageBean message){
        if (message == null || !isViewAttached()){
            return;
        }
        String content = message.getContent();
        // A message whose content is empty is not resent.
        if (!TextUtils.isEmpty(content)){
            sendMessage(content, message);
        }
    }

    public void checkVersion() {
        // checkingVersion blocks a second check while a request is in flight; the success and
        // error callbacks clear it.
        if(checkingVersion) {
            return;
        }
        checkingVersion = true;
        final Context c = getContext();
        if (c == null) {
            return;
        }

        versionUseCase.execute(new VersionUseCase.VersionParams(), new VersionUseCase.VersionCallback() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                checkingVersion = false;
                // The context is fetched again because it may have become null while the request
                // ran.
                Context c = getContext();
                if (c == null || versionInfo == null) {
                    return;
                }

                // When isUpdateX is true, the update screen opens with this version info;
                // otherwise a toast says the app is already up to date.
                if(versionInfo.isUpdateX()) {
                    QtUpdateActivity.getBuilder()
                            .withVersionInfo(versionInfo)
                            .start(c);
                } else {
                    MessageUtils.showShortToast(c, "已经是最新版本");
                }
            }

            @Override
            public void onError() {
                checkingVersion = false;
                Context c = getContext();
                if (c == null) {
                    return;
                }

                MessageUtils.showShortToast(c, "检查版本失败");
            }
        });
    }
}
