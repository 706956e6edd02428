/*
 * Presenter that switches one interaction between enabled and disabled through
 * SubmitInteractUseCase and reports the outcome to InteractDetailView. On a successful disable it
 * also posts the item's stored invite count on the EventBus and sets that count to zero in the
 * local database. The flag passed to toggleInteract is the state before the change, and it is kept
 * in linkMicEnabled for the callbacks.
 */
package com.selterel.tga.clean.interact.interactdetail;

import android.support.v4.app.Fragment;
import com.selterel.basedomain.biz.interact2.SubmitInteractUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.db.InteractInfo;
import com.selterel.basedomain.entity.clean.interact.InteractBean;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.coreviews.dialog.TipDialog;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.event.InteractCountChangeEvent;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class InteractDetailPresenter extends BasePresenter2<InteractDetailView> {
    /**
     * The async callbacks read this field when they run, so it holds the value from the most
     * recent toggleInteract call.
     */
    private boolean linkMicEnabled = false;
    private SubmitInteractUseCase interactor;
    private DbUtils dbUtils;

    @Inject
    public InteractDetailPresenter(PresenterDependencies dependencies, SubmitInteractUseCase interactor, DbUtils dbUtils) {
        super(dependencies, interactor);
        this.interactor = interactor;
        this.dbUtils = dbUtils;
    }

    public void toggleInteract(final InteractBean interact, boolean enabled) {
        linkMicEnabled = enabled;
        // Enabling an item whose getHostInteractiveKinds is 1 is refused with a tip dialog when
        // AppConstants.RetryConfig.enabledC is false. The cast requires the attached view to be a
        // Fragment.
        if (!enabled && !AppConstants.RetryConfig.enabledC && interact.getHostInteractiveKinds() == 1) {
            TipDialog.show(((Fragment) getRawView()).getFragmentManager(), "连麦功能需要高配机型才能使用，请更换手机后再试", 0);
            return;
        }
        if (interactor != null && interact != null) {
            // The submitted code is the inverse of the current state: enabled true sends 0, and
            // false sends 1.
            interactor.execute(new SubmitInteractUseCase.SubmitInteractParams(interact.getHostInteractiveId(), enabled ? 0 : 1),
                    new SubmitInteractUseCase.SubmitInteractCallback() {
                        @Override
                        public void onSuccess(String message) {
                            if (isViewAttached()) {
                                if (linkMicEnabled) {
                                    updateInviteCount(interact.getHostInteractiveId());
                                }
                                // The view receives the new state; for example, enabled true
                                // before the call becomes false.
                                getView().onOperationResult(true, !linkMicEnabled, message);
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            if (isViewAttached()) {
                                getView().onOperationResult(false, linkMicEnabled, message);
                            }
                        }
                    });
        }
    }

    /**
     * 发送当前邀请数的变化事件，并将数据库中的邀请数清零
     */
    private void updateInviteCount(int id) {
        // The count is posted before it is set to zero, so listeners see the old value. Any
        // database error is only printed.
        try {
            Selector selector = Selector.from(InteractInfo.class).where("col_id", "=", id);
            InteractInfo interactInfo = dbUtils.findFirst(selector);
            if (interactInfo != null) {
                EventBus.getDefault().post(new InteractCountChangeEvent(id, interactInfo.getInviteCount()));
                interactInfo.setInviteCount(0);
                dbUtils.saveOrUpdate(interactInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
