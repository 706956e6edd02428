/*
 * Ties a BirthdayMessagePresenter to a DanmakuDisplay. Each message from the presenter is added to
 * the danmaku view, and the presenter's end pauses the view. Both events are then passed on to an
 * optional outer callback. The constructor installs the presenter's callback and registers the
 * presenter as the display's listener. Replacing the presenter's callback from outside would cut
 * the display off.
 */
package com.selterel.tga.clean.view.birthday;

import android.content.Context;
import android.view.View;

import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract;
import com.selterel.tga.clean.view.danmaku.api.DanmakuViewContract.DanmakuItem;
import com.selterel.tga.clean.view.birthday.BirthdayMessagePresenter.PresenterCallback;
import com.selterel.utils.span.LogUtil;

import javax.inject.Inject;

public class BirthdayDanmakuController {
    private BirthdayMessagePresenter presenter;
    private DanmakuViewContract danmakuManager;
    private PresenterCallback callback;

    @Inject
    public BirthdayDanmakuController(BirthdayMessagePresenter presenter) {
        this.presenter = presenter;
        this.danmakuManager = new DanmakuDisplay();
        danmakuManager.setListener(presenter);
        presenter.setCallback(new PresenterCallback() {
            @Override
            public void onMessage(DanmakuItem item) {
                // Items are converted by the display's transformItem before being added, and the
                // original item is what reaches the outer callback.
                danmakuManager.addDanmaku(danmakuManager.transformItem(item));
                if (callback != null) {
                    callback.onMessage(item);
                }
            }

            @Override
            public void onEnd() {
                LogUtil.log("onPlayFninished");
                danmakuManager.pause();
                if (callback != null) {
                    callback.onEnd();
                }
            }
        });
    }

    public BirthdayMessagePresenter getPresenter() {
        return presenter;
    }

    public View createView(Context context) {
        return danmakuManager.createView(context, new BirthdayDanmakuConfig(context));
    }

    /**
     * presenter.reset() also clears the callback installed in the constructor, so after release
     * the presenter's events no longer reach this controller.
     */
    public void release() {
        danmakuManager.release();
        presenter.reset();
    }

    /**
     * May be null, since both forwarding methods check for it.
     */
    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }
}
