/*
 * Backs the happy PK panel. On creation it loads the invite count and the accept-invite setting.
 * Its click listener opens the explain, score and friend-PK sub-dialogs, joins a fight, or toggles
 * the accept-invite setting. Sub-dialog fragments are created on the first tap and kept in fields,
 * so later taps reuse the same instance. isAgreeInvited is the presenter's copy of the setting: it
 * is replaced by the loaded value, flipped on each toggle tap and sent by updateAgreeInvited,
 * which redraws the image only when the server returns code 0.
 */
package com.selterel.pkroom.pk.push.happypk;

import android.util.Log;
import android.view.View;

import com.selterel.livenet.bean.BaseBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.contract.PkDialogView;
import com.selterel.pkroom.pk.presenter.PkButtonView;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.pkroom.pk.util.ReportUtil;
import com.selterel.pkroom.pk.push.friendmode.FriendsPkDialogFragment;
import com.selterel.pkroom.pk.push.pkexplain.PkExplainDialogFragment;
import com.selterel.pkroom.pk.push.pkscore.PkScoreDialogFragment;
import com.selterel.pkroom.pk.usecase.GetBeInvitedCountUseCase;
import com.selterel.pkroom.pk.usecase.GetIsAgreeInviteUseCase;
import com.selterel.pkroom.pk.usecase.JoinFightUseCase;
import com.selterel.pkroom.pk.usecase.SetIsAgreeInvitedUseCase;
import com.selterel.yoyo.commondep.mvp.presenter.BasePresenter;

import static com.selterel.yoyo.commondep.util.ClickGuard.canClick;

public class HappyPkPresenter extends BasePresenter<PkDialogView> implements PkButtonView {

    /**
     * Created on the first tap and reused after that, so the view's isAdded check can skip a tap
     * while the dialog is already added.
     */
    private PkExplainDialogFragment explainDialog;//PK说明弹窗
    private PkScoreDialogFragment scoreDialog;//我的战绩弹窗
    private FriendsPkDialogFragment friendsPkDialog;//好友PK弹窗
    private JoinFightUseCase joinFightUseCase;//加入乱斗
    private GetBeInvitedCountUseCase beInvitedCountUseCase;//被邀请次数
    private SetIsAgreeInvitedUseCase setAgreeInvitedUseCase;//是否同意被邀请
    private GetIsAgreeInviteUseCase getAgreeInviteUseCase;//获取是否同意被邀请
    /**
     * Stays true until loadAgreeInvite succeeds, so a toggle tap before then sends false.
     */
    private boolean isAgreeInvited = true;//是否同意被邀请

    public HappyPkPresenter(PkDialogView view) {
        super(view);
        // initUseCases must come before loadData, which starts two requests through the new use
        // cases.
        initUseCases();
        loadData();
    }

    private void initUseCases() {
        joinFightUseCase = new JoinFightUseCase();
        beInvitedCountUseCase = new GetBeInvitedCountUseCase();
        setAgreeInvitedUseCase = new SetIsAgreeInvitedUseCase();
        getAgreeInviteUseCase = new GetIsAgreeInviteUseCase();
    }

    public void loadData() {
        loadBeInvitedCount();
        loadAgreeInvite();
    }


    /**
     * 加载是否同意被邀请
     */
    private void loadAgreeInvite() {
        GetIsAgreeInviteUseCase.GetIsAgreeInviteUseCaseReq req = new GetIsAgreeInviteUseCase.GetIsAgreeInviteUseCaseReq();
        GetIsAgreeInviteUseCase.IsAgreeInviteCallback callback = new GetIsAgreeInviteUseCase.IsAgreeInviteCallback() {
            @Override
            public void onSuccess(BaseBean<Boolean> bean) {
                // A code-0 reply stores getData in isAgreeInvited and redraws the image. A
                // non-zero code only shows a toast and leaves the flag as it was. A null bean does
                // nothing.
                if (view != null) {
                    if (bean != null && bean.getCode() == 0) {
                        isAgreeInvited = bean.getData();
                        showAgreeInvited(isAgreeInvited);
                    } else if (bean != null) {
                        view.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure is only logged, so the image is not updated.
                Log.e("test", "onGetIsAgreeInviteFailure Throwable " + throwable);
            }
        };
        getAgreeInviteUseCase.load(req, callback);
    }

    /**
     * 加载被邀请次数
     */
    private void loadBeInvitedCount() {
        GetBeInvitedCountUseCase.GetBeInvitedCountUseCaseReq req = new GetBeInvitedCountUseCase.GetBeInvitedCountUseCaseReq();
        GetBeInvitedCountUseCase.BeInvitedCountCallback callback = new GetBeInvitedCountUseCase.BeInvitedCountCallback() {
            @Override
            public void onSuccess(Integer beInvitedCount) {
                // A count of 0 leaves the view alone, so the badge keeps the text it already had;
                // any other count is shown.
                if (beInvitedCount!=0){
                    view.setInvitedCount(beInvitedCount);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.e("test", "onGetBeInvitedCountFailure Throwable " + throwable);
            }
        };
        beInvitedCountUseCase.load(req, callback);
    }


    @Override
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.img_explain) {//PK说明
                    if (canClick()) {
                        if (explainDialog == null) {
                            explainDialog = new PkExplainDialogFragment();
                        }
                        view.showDialog(explainDialog, PkExplainDialogFragment.class.getSimpleName());
                    }
                } else if (v.getId() == R.id.rl_myscore) {
                    if (canClick()) {
                        if (scoreDialog == null) {
                            scoreDialog = new PkScoreDialogFragment();
                        }
                        view.showDialog(scoreDialog, PkScoreDialogFragment.class.getSimpleName());
                    }
                } else if (v.getId() == R.id.ll_pk_friend) {//好友PK
                    if (canClick()) {
                        if (friendsPkDialog == null) {
                            friendsPkDialog = new FriendsPkDialogFragment();
                        }
                        view.showDialog(friendsPkDialog, FriendsPkDialogFragment.class.getSimpleName());
                        // The count listener is set again on every tap, after showDialog. Through
                        // it, counts reported by the friend-PK dialog reach setInvitedCount on
                        // this panel.
                        friendsPkDialog.setCountListener(new FriendsPkDialogFragment.CountListener() {
                            @Override
                            public void onCountChanged(int count) {
                                view.setInvitedCount(count);
                            }
                        });
                        // The report carries the room id as a string, plus a fixed label
                        // payload for this button.
                        ReportUtil.reportRoomEvent(PkPushManager.getInstance().getRoomId() + "", ReportUtil.ReportConstants.PK_ROOM_CLICK, "{\"label\":\"friend_mode_icon\",\"rid\":815}");
                    }
                } else if (v.getId() == R.id.ll_pk_battle) {//乱斗PK
                    if (canClick()) {
                        joinFight();
                        // The report is sent on the tap itself and does not wait for the join
                        // result.
                        ReportUtil.reportRoomEvent(PkPushManager.getInstance().getRoomId() + "", ReportUtil.ReportConstants.PK_ROOM_CLICK, "{\"label\":\"chaos_mode_icon\",\"rid\":814}");
                    }
                } else if (v.getId() == R.id.rl_accept_friend) {
                    if (canClick()) {
                        // The flag is flipped before the request, so updateAgreeInvited sends the
                        // new value. If the reply has a non-zero code or fails, the flag stays
                        // flipped and the image is not redrawn.
                        isAgreeInvited = !isAgreeInvited;
                        updateAgreeInvited();
                    }
                }
            }
        };
    }

    /**
     * 加入乱斗
     */
    private void joinFight() {
        JoinFightUseCase.JoinFigthUseCaseReq req = new JoinFightUseCase.JoinFigthUseCaseReq();
        JoinFightUseCase.JoinCallback callback=new JoinFightUseCase.JoinCallback() {
            @Override
            public void onSuccess(BaseBean<Integer> bean) {
                if (bean != null) {
                    // The fight starts only with code 0 and a room PK from PkPushManager. The
                    // dialog is dismissed first and then onPrepareStart is called. In every other
                    // case, including code 0 with no room PK, the server message is shown as a
                    // toast.
                    if (bean.getCode() == 0 && PkPushManager.getInstance().getRoomPk() != null) {
                        view.dismissDialog();
                        PkPushManager.getInstance().getRoomPk().onPrepareStart();//请求进入乱斗
                    } else {
                        view.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.showToast("加入乱斗失败");
                Log.e("test", "onJoinFigthFailure Throwable " + throwable);
            }
        };
        joinFightUseCase.load(req, callback);
    }

    /**
     * 设置是否同意被邀请
     */
    public void updateAgreeInvited() {
        // Sends the current isAgreeInvited. The success path reads the field again, so the image
        // shows whatever value the field holds when the reply arrives.
        SetIsAgreeInvitedUseCase.SetIsAgreeInvitedReq req = new SetIsAgreeInvitedUseCase.SetIsAgreeInvitedReq(isAgreeInvited);
        SetIsAgreeInvitedUseCase.AgreeCallback callback = new SetIsAgreeInvitedUseCase.AgreeCallback() {
            @Override
            public void onSuccess(BaseBean<Integer> bean) {
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        showAgreeInvited(isAgreeInvited);
                    } else {
                        view.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure is only logged, so the user gets no toast and the image does not
                // change.
                Log.e("test", "onSetIsAgreeInvitedFailure Throwable " + throwable);
            }
        };
        setAgreeInvitedUseCase.load(req, callback);
    }

    /**
     * 显示是否同意被邀请
     */
    public void showAgreeInvited(boolean isAgreeInvited) {
        // Only passes the value on to the view. The parameter hides the field, so callers pass the
        // value to show.
        view.setAcceptInviteOn(isAgreeInvited);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first. Then each use case's pending work is cleared and the field
        // is nulled. The sub-dialog fields are left as they are.
        super.onDestroy();
        if (joinFightUseCase != null) {
            joinFightUseCase.clearDisposables();
            joinFightUseCase = null;
        }
        if (beInvitedCountUseCase != null) {
            beInvitedCountUseCase.clearDisposables();
            beInvitedCountUseCase = null;
        }
        if (setAgreeInvitedUseCase != null) {
            setAgreeInvitedUseCase.clearDisposables();
            setAgreeInvitedUseCase = null;
        }
        if (getAgreeInviteUseCase != null) {
            getAgreeInviteUseCase.clearDisposables();
            getAgreeInviteUseCase = null;
        }
    }
}
