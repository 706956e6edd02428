/*
 * Handles refuse and accept clicks in the PK invitation dialog. Each click shows the loading
 * overlay. When an inviter is selected, it reports a room click event with that inviter's uid and
 * sends the matching use-case request. The callbacks hide the overlay, remove the inviter from the
 * invited cache held by PkPushManager, and push the remaining list back to the view. onDestroy
 * clears the disposables of both use cases.
 */
package com.selterel.pkroom.pk.push.pkinvited;

import android.util.Log;
import android.view.View;

import com.selterel.livenet.bean.BaseBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.contract.InviteFriendView;
import com.selterel.pkroom.pk.presenter.PkActionView;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.ReportUtil;
import com.selterel.pkroom.pk.usecase.AcceptFriendInviteUseCase;
import com.selterel.pkroom.pk.usecase.RejectFriendInviteUseCase;
import com.selterel.yoyo.commondep.mvp.base.BasePresenter;

public class InvitedPresenter extends BasePresenter<InviteFriendView> implements PkActionView {

    /**
     * Both use cases live from construction until onDestroy, which clears their disposables and
     * drops them.
     */
    private AcceptFriendInviteUseCase acceptUseCase;
    private RejectFriendInviteUseCase rejectUseCase;

    public InvitedPresenter(InviteFriendView view) {
        super(view);

        initUseCases();
        setup();
    }

    private void initUseCases() {
        rejectUseCase = new RejectFriendInviteUseCase();
        acceptUseCase = new AcceptFriendInviteUseCase();
    }

    /**
     * It has no body, so construction only builds the two use cases.
     */
    public void setup() {

    }


    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isViewAttached is checked on each click, so a detached view never receives
                // showLoading. Clicks from other view ids do nothing.
                if (v.getId() == R.id.btn_pk_refuse && isViewAttached()) {
                    rejectInvite();
                    return;
                }

                if (v.getId() == R.id.btn_pk_accept && isViewAttached()) {
                   acceptInvite();
                    return;
                }
            }
        };
    }

    private void acceptInvite() {

        // Shows the loading overlay; the callbacks hide it through hideLoading.
        mvpView.showLoading();
        // The report and the request both need a selected inviter, which the dialog sets when an
        // icon is tapped.
        if (mvpView.getSelectedFriend() != null) {
            String roomId = String.valueOf(PkPushManager.getInstance().getRoomId());
            // The extra payload is hand-built JSON; for uid 12 it reads
            // {"label":"accept_inv","inv_from":12,"rid":818}.
            String extra = "{\"label\":\"accept_inv\",\"inv_from\":" + mvpView.getSelectedFriend().getUid() + ",\"rid\":818}";
            ReportUtil.reportRoomEvent(roomId,ReportUtil.ReportConstants.PK_ROOM_CLICK,extra);

            // The uid becomes a String by appending an empty string, the same form
            // removeInvitation receives below.
            AcceptFriendInviteUseCase.AcceptFriendInviteReq req = new AcceptFriendInviteUseCase.AcceptFriendInviteReq(mvpView.getSelectedFriend().getUid() + "");
            AcceptFriendInviteUseCase.AcceptFriendInviteCallback callback = new AcceptFriendInviteUseCase.AcceptFriendInviteCallback() {
                @Override
                public void onSuccess(BaseBean<Integer> response) {
                    mvpView.hideLoading();
                    if (response != null) {
                        // Code 0 closes the dialog through closeDialog. Any other code toasts
                        // the server message, and the invitation is removed either way.
                        if(response.getCode() == 0){
                            mvpView.closeDialog();
                        }else{
                            mvpView.showNotice(response.getMessage());
                        }
                        // getSelectedFriend is read again when the callback runs, so the removed
                        // uid is whichever inviter is selected when the response arrives.
                        if(PkPushManager.getInstance() != null){
                            PkPushManager.getInstance().getBeInvitedCache().removeInvitation(mvpView.getSelectedFriend().getUid() + "");
                        }
                        // showInviteList reloads the adapter without clearing its selection,
                        // unlike replaceInviteList in the reject path.
                        mvpView.showInviteList(PkPushManager.getInstance().getBeInvitedCache().getInvitedList());

                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request leaves the invitation in the cache and only shows a fixed
                    // notice and logs the throwable.
                    mvpView.hideLoading();
                    mvpView.showNotice("服务器异常");
                    Log.e("test","PkInvitedDialogFragPresenter onAcceptFriendInviteFailure " + throwable);
                }
            };

            acceptUseCase.load(req, callback);
        }
    }

    private void rejectInvite() {

        mvpView.showLoading();
        if (mvpView.getSelectedFriend() != null) {
            String roomId = String.valueOf(PkPushManager.getInstance().getRoomId());
            // This is the same report as accept, but with the refuse label and its own rid value.
            String extra = "{\"label\":\"avoid_inv\",\"inv_from\":" + mvpView.getSelectedFriend().getUid() + ",\"rid\":817}";
            ReportUtil.reportRoomEvent(roomId,ReportUtil.ReportConstants.PK_ROOM_CLICK,extra);

            RejectFriendInviteUseCase.RejectFriendInviteReq req = new RejectFriendInviteUseCase.RejectFriendInviteReq(mvpView.getSelectedFriend().getUid() + "");
            RejectFriendInviteUseCase.RejectCallback callback = new RejectFriendInviteUseCase.RejectCallback() {
                @Override
                public void onSuccess(BaseBean<Integer> response) {
                    mvpView.hideLoading();
                    if (response != null) {
                        // Unlike accept, a successful reject keeps the dialog open.
                        // replaceInviteList then clears the selection and reloads the remaining
                        // invitations.
                        if(response.getCode() != 0){
                            mvpView.showNotice(response.getMessage());
                        }

                        if(PkPushManager.getInstance() != null){
                            PkPushManager.getInstance().getBeInvitedCache().removeInvitation(mvpView.getSelectedFriend().getUid() + "");
                        }
                        mvpView.replaceInviteList(PkPushManager.getInstance().getBeInvitedCache().getInvitedList());

                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    mvpView.hideLoading();
                    mvpView.showNotice("服务器异常");
                    Log.e("test","PkInvitedDialogFragPresenter onRejectFriendInviteFailure " + throwable);
                }
            };

            rejectUseCase.load(req, callback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each use case has its disposables cleared before its reference is dropped, and the null
        // checks make a second onDestroy harmless.
        if (rejectUseCase != null) {
            rejectUseCase.clearDisposables();
            rejectUseCase = null;
        }

        if (acceptUseCase != null) {
            acceptUseCase.clearDisposables();
            acceptUseCase = null;
        }
    }
}
