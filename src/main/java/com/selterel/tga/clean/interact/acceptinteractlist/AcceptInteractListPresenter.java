/*
 * Drives the invite list a host sees: it loads invites for a host id, sends accept and reject
 * requests, and opens an interaction channel for an accepted invite, then reports each result to
 * AcceptInteractListView. Request outcomes carry a code where 0 means success, and a non-zero code
 * shows a centered toast with the message mapped to it. Successes reach the view as handle types 1
 * for accept, 2 for reject and 3 for a connected channel. A connection also stores the invite id
 * under "cur_invited_id", the key the list adapter reads to mark the current invite.
 */
package com.selterel.tga.clean.interact.acceptinteractlist;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.interact.ChannelUseCase;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact2.AcceptInviteUseCase;
import com.selterel.basedomain.biz.interact2.InviteListUseCase;
import com.selterel.basedomain.biz.interact2.RejectInviteUseCase;
import com.selterel.basedomain.entity.clean.interact.InteractChannelBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.tga.clean.base.mvp.ListPresenter;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.interact.InteractErrorMessages;
import com.selterel.tga.clean.interact.facetoface.CenterToast;

import java.util.List;

import javax.inject.Inject;

public class AcceptInteractListPresenter extends ListPresenter<UserInviteBean, AcceptInteractListView> {

    private InviteListUseCase inviteListUseCase;
    private AcceptInviteUseCase acceptInviteUseCase;
    private RejectInviteUseCase rejectInviteUseCase;
    private ChannelUseCase startInteractUseCase;
    private CountUseCase stopInteractUseCase;

    @Inject
    public AcceptInteractListPresenter(PresenterDependencies presenterDependencies,
                                       InviteListUseCase inviteListUseCase,
                                       AcceptInviteUseCase acceptInviteUseCase,
                                       RejectInviteUseCase rejectInviteUseCase,
                                       ChannelUseCase startInteractUseCase,
                                       CountUseCase stopInteractUseCase) {
        super(presenterDependencies, inviteListUseCase, acceptInviteUseCase, rejectInviteUseCase,
                startInteractUseCase, stopInteractUseCase);
        this.inviteListUseCase = inviteListUseCase;
        this.acceptInviteUseCase = acceptInviteUseCase;
        this.rejectInviteUseCase = rejectInviteUseCase;
        this.startInteractUseCase = startInteractUseCase;
        this.stopInteractUseCase = stopInteractUseCase;
    }

    /**
     * Passes the fetched list to loadData with true, and errors to showError with true; both are
     * dropped once the view is detached.
     */
    public void loadInviteList(int hostId) {
        if (inviteListUseCase != null) {
            inviteListUseCase.execute(new InviteListUseCase.InviteListParams(hostId), new InviteListUseCase.InviteListCallback() {
                @Override
                public void onSuccess(List<UserInviteBean> beanList) {
                    if (isViewAttached()) {
                        loadData(true, beanList);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (isViewAttached()) {
                        showError(error, true);
                    }
                }
            });
        }
    }

    public void rejectInvite(UserInviteBean inviteBean, final int position) {
        if (rejectInviteUseCase != null && inviteBean != null) {
            rejectInviteUseCase.execute(new RejectInviteUseCase.RejectInviteParams(inviteBean.getInviteId()), new RejectInviteUseCase.RejectInviteCallback() {
                @Override
                public void onSuccess(int code) {
                    // Code 0 reports type 2 for the same position so the adapter drops that row;
                    // any other code only shows the mapped message, even when no view is attached.
                    if (code != 0) {
                        CenterToast.show(InteractErrorMessages.commonErrorMessages.get(code));
                    } else if (isViewAttached()) {
                        getView().onHostHandleChanged(2, inviteBean, position);
                    }
                }
            });
        }
    }

    public void acceptInvite(UserInviteBean inviteBean, final int position) {
        if (acceptInviteUseCase != null && inviteBean != null) {
            acceptInviteUseCase.execute(new AcceptInviteUseCase.AcceptInviteParams(inviteBean.getInviteId()), new AcceptInviteUseCase.AcceptInviteCallback() {
                @Override
                public void onSuccess(int code) {
                    // Code 0 reports type 1, which the adapter stores on the row; other codes only
                    // show the mapped message.
                    if (code != 0) {
                        CenterToast.show(InteractErrorMessages.commonErrorMessages.get(code));
                    } else if (isViewAttached()) {
                        getView().onHostHandleChanged(1, inviteBean, position);
                    }
                }
            });
        }
    }

    public void startInteract(final UserInviteBean inviteBean, final int position, String pushStreamId){
        if(startInteractUseCase != null && inviteBean != null) {
            // pushStreamId is parsed with Integer.valueOf, so a null or non-numeric value throws
            // NumberFormatException before any request is made.
            startInteractUseCase.execute(new ChannelUseCase.ChannelParams(inviteBean.getInviteId(), Integer.valueOf(pushStreamId)), new ChannelUseCase.ChannelCallback() {
                @Override
                public void onChannelLoaded(InteractChannelBean channelBean) {
                    // A null channel bean is ignored; a non-zero code shows a message from the
                    // interact error map instead of the common one.
                    if (isViewAttached() && channelBean != null) {
                        if (channelBean.getCode() != 0) {
                            CenterToast.show(InteractErrorMessages.interactErrorMessages.get(channelBean.getCode()));
                        } else {
                            // Persisting the id lets a list adapter built later mark this invite
                            // as connected; the three view calls then report type 3, pass the
                            // channel and end the attempt, in that order.
                            PreferenceStore.setIntSync(getContext(), "cur_invited_id", inviteBean.getInviteId());
                            getView().onHostHandleChanged(3, inviteBean, position);
                            getView().onChannelConnected(channelBean);
                            getView().onInteractDone();
                        }
                    }
                }

                @Override
                public void onChannelError(Throwable error) {
                    if (isViewAttached()) {
                        getView().onInteractDone();
                    }
                }
            });
        }
    }

}
