/*
 * Frame layout that hosts an animation GL surface and a text container, and hands gift animations
 * to a LwfGroupPresenter. playAnim and playBoth pass requests to the presenter, and the
 * LwfGroupView methods showLwf, showFireBox and showGroupTag bring results back. The surface
 * callbacks for start and completion ask the presenter for the next animation by tag. A "life_now"
 * event that carries a string list shows LwfTextDialogFra in the text container; when its text
 * ends, the fragment is removed and "birth_end" is sent back through the event sender. The host
 * must forward the lifecycle through resume, pause and stop. setAnimVisible(false) clears
 * everything and blocks new plays.
 */
package com.selterel.tga.clean.view.lwfview.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.mvp.Presenter;
import com.selterel.tga.clean.di.base.ComponentBase;
import com.selterel.tga.clean.di.LayoutComponent;
import com.selterel.tga.clean.di.ViewInjectorComponent;
import com.selterel.tga.clean.view.lwfview.LwfPlayCallback;
import com.selterel.tga.clean.view.lwfview.birthview.LwfTextDialogFra;
import com.selterel.tga.clean.view.lwfview.birthview.QtLwfTextDialogFra;
import com.selterel.tga.clean.commonlive.fireboxview.FireBoxBean;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;
import com.mivaro.animation.Arg;
import com.mivaro.animation.LwfConfigs;
import com.mivaro.animation.LwfGLSurface;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LwfGroupLayout extends DaggerFrameLayout<ViewInjectorComponent, LwfGroupPresenter.LwfGroupView, LwfGroupPresenter>
        implements LwfGroupPresenter.LwfGroupView {

    /**
     * Filled by LwfGroupLayoutMembersInjector when createPresenter injects this view; it is null
     * before that, which is why most methods check it.
     */
    @Inject
    LwfGroupPresenter presenter;

    /**
     * The binding looks this up as optional, so the layout may lack it and every use checks for
     * null.
     */
    @Nullable
    @BindView(R.id.lwfSurface)
    LwfGLSurface lwfGLSurface;

    @Nullable
    @BindView(R.id.text_container)
    FrameLayout textFragment;

    private int roomId;

    //生日文字显示
    private LwfTextDialogFra birthTextDialog;

    private LwfPlayCallback animPlayListener;
    /**
     * While true, showLwf and playAnim return early, so nothing new starts.
     */
    private boolean animHidden = false;

    @NonNull
    @Override
    public ViewInjectorComponent createComponent(@NonNull LayoutComponent parentComponent) {
        // Delegates to createPresenter, which performs field injection as a side effect before
        // returning the component.
        return createPresenter(parentComponent);
    }

    public LwfGroupLayout(Context context) {
        super(context);
        // initSurface does nothing while lwfGLSurface is still null, so the surface callback is
        // registered only if binding has already happened inside the superclass constructor.
        initSurface();
    }

    public LwfGroupLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initSurface();
    }

    public LwfGroupLayout(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initSurface();
    }

    @Override
    public LwfGroupPresenter init() {
        return getPresenter();
    }

    public LwfGroupPresenter getPresenter() {
        return presenter;
    }

    @NonNull
    public ViewInjectorComponent createPresenter(@NonNull LayoutComponent parentComponent) {
        ViewInjectorComponent viewInjectorComponent = parentComponent.getViewInjector();
        // The parent component's view injector sets presenter through the members injector.
        viewInjectorComponent.inject(this);
        return viewInjectorComponent;
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_lwf_view;
    }


    private void initSurface() {
        if (lwfGLSurface != null) {
            lwfGLSurface.setDebugMode(false);
            lwfGLSurface.setSurfaceCallback(new com.mivaro.animation.SurfaceCallback() {
                @Override
                public void onError(String id, String type, String errorInfo) {

                }

                @Override
                public void onAnimEvent(final Arg arg, final EventSender sender) {
                    // Events that arrive before injection are dropped.
                    if (presenter == null) {
                        return;
                    }
                    if (arg == null || TextUtils.isEmpty(arg.getTag())) {
                        return;
                    }
                    // "box_now" and "cake_now" go to the presenter only when they carry a
                    // non-empty id; the sender is passed along with the tag and id.
                    if ("box_now".equals(arg.getTag())) {
                        if (!TextUtils.isEmpty(arg.getId())) {
                            presenter.onAnimEvent(arg.getTag(), arg.getId(), sender);
                        }
                        return;
                    }
                    if ("cake_now".equals(arg.getTag())) {
                        if (!TextUtils.isEmpty(arg.getId())) {
                            presenter.onAnimEvent(arg.getTag(), arg.getId(), sender);
                        }
                        return;
                    }
                    if ("life_now".equals(arg.getTag())) {
                        LogUtil.debug("lift ------------ show birth life");
                        if (arg.getData() == null) {
                            return;
                        }
                        // While an earlier text fragment is still added, the new list is dropped,
                        // not queued.
                        if (birthTextDialog != null && birthTextDialog.isAdded()) {
                            //正在播放中，等待本次播放结束后才会有下一次的弹幕播放
                            return;
                        }

                        // The fragment goes into text_container through the activity's fragment
                        // manager. commitAllowingStateLoss lets this run even after the activity
                        // has saved its state. A non-List payload, or a context that is not a
                        // FragmentActivity, throws inside this try and is only printed.
                        try {
                            birthTextDialog = QtLwfTextDialogFra.get().setDanmuList((List<String>) arg.getData()).build();
                            birthTextDialog.setAnimEndListener(new LwfTextDialogFra.OnTextEndListener() {
                                @Override
                                public void onTextEnd() {
                                    // Removing the fragment first clears the isAdded guard above,
                                    // so the next "life_now" list can play.
                                    if (sender != null) {
                                        removeBirthDialog();
                                        sender.send("box", "birth_end");
                                    }
                                }
                            });
                            ((FragmentActivity) context).getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.text_container, birthTextDialog, LwfTextDialogFra.TAG)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }

                @Override
                public void onAnimComplete(Arg arg) {
                    if (presenter == null || lwfGLSurface == null) {
                        return;
                    }
                    // A completion without a tag is treated as "lwf_next".
                    String playTag = "lwf_next";
                    if (arg != null && !TextUtils.isEmpty(arg.getTag())) {
                        playTag = arg.getTag();
                    }
                    LogUtil.debug(">>>-startNextLwf---onAnimComplete:" + playTag + "---00");
                    presenter.playNextByTag(playTag, lwfGLSurface.isPlaying());
                }

                @Override
                public void onAnimStart(final Arg arg, int i) {
                    if (presenter == null || lwfGLSurface == null) {
                        return;
                    }
                    String playTag = "lwf_next";
                    if (arg != null && !TextUtils.isEmpty(arg.getTag())) {
                        playTag = arg.getTag();
                    }
                    // Same choice as on completion: a start also asks the presenter for the next
                    // animation, along with the surface's current playing state.
                    presenter.playNextByTag(playTag, lwfGLSurface.isPlaying());
                }

                @Override
                public void onAnimCancel(Arg arg) {

                }
            });
        }
    }

    /**
     * Before injection only the field is stored; the presenter does not receive the group index in
     * that case.
     */
    public void setRoomInfo(int roomId) {
        this.roomId = roomId;
        if (presenter != null) {
            presenter.setGroupIndex(roomId);
        }
    }

    private void removeBirthDialog() {
        // The isAdded check skips a fragment that was never added or was already removed.
        if (birthTextDialog != null && birthTextDialog.isAdded()) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().remove(birthTextDialog).commitAllowingStateLoss();
        }
    }

    public void resume() {
        if (lwfGLSurface != null) {
            lwfGLSurface.resume();
            if (presenter != null) {
                // A load still flagged on resume is discarded: the surface is reset, the text
                // fragment removed and the flag cleared.
                if (presenter.isAnimLoading()) {
                    lwfGLSurface.reset((Arg) null);
                    //移除文字dialog
                    removeBirthDialog();
                    presenter.resetLoadingFlag();
                }
                // One second after resume, on the main thread, asks for a "both" animation. A
                // missing surface is reported as playing, so it is passed as busy.
                Observable.timer(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WeakSubscriber<Long>() {
                            @Override
                            public void handleNext(Long aLong) {
                                super.handleNext(aLong);
                                if (presenter != null) {
                                    presenter.playNextByTag("both", lwfGLSurface == null || lwfGLSurface.isPlaying());
                                }
                            }
                        });
            }
        }
    }

    public void pause() {
        if (lwfGLSurface != null) {
            lwfGLSurface.pause();
        }
    }

    public void stop() {
        if (lwfGLSurface != null) {
            // Releases the surface first, then cleans up the presenter; neither field is cleared
            // afterwards.
            lwfGLSurface.release();
        }
        if (presenter != null) {
            presenter.cleanup();
        }
    }

    public void setAnimVisible(boolean show) {
        // Hiding resets at once; showing only lowers the flag and restarts nothing.
        animHidden = !show;
        if (animHidden) {
            resetAnim();
        }

    }


    /**
     * 设置surface方向
     */
    public void setDefaultOrientation(boolean land) {
        if (lwfGLSurface != null) {
            lwfGLSurface.setDefaultOrientation(land);
        }
    }


    /**
     * 重置动画状态
     */
    public void resetAnim() {
        //重置队列
        if (presenter != null) {
            // The surface reset and queue clear need a presenter; the text fragment is removed
            // either way.
            if (lwfGLSurface != null) {
                lwfGLSurface.reset((Arg) null);
            }
            presenter.clearGroupQueue();
        }
        //移除dialog
        removeBirthDialog();
    }

    @Override
    public void showLwf(LwfConfigs lwfInfo, boolean isFirst) {
        // A config that arrives while something is playing or while hidden is dropped, not kept.
        if (lwfGLSurface == null || lwfGLSurface.isPlaying() || animHidden) {
            return;
        }
        lwfGLSurface.play(lwfInfo, isFirst);

    }

    @Override
    public void showFireBox(FireBoxBean data) {
        if (FileChecker.isNull(lwfGLSurface, presenter)) {
            return;
        }
        presenter.cancelFireBoxLoad();
        if (animPlayListener != null) {
            // The listener receives the bean's name and count as the animation name and value.
            animPlayListener.onNamedAnimStart(data.name, data.count);
        }
    }

    @Override
    public void showGroupTag(String tag, int value) {
        if (animPlayListener != null) {
            animPlayListener.onNamedAnimStart(tag, value);
        }
    }

    /**
     * playAnim, playBoth and setAnimPlayListener lock on this view. A null model, the hidden
     * state, or a missing surface or presenter drops the request. Otherwise the presenter gets the
     * model together with the surface's playing state.
     */
    public synchronized void playAnim(Object model) {
        if (lwfGLSurface == null || presenter == null) {
            return;
        }
        if (animHidden) {
            return;
        }
        if (model == null) {
            return;
        }

        presenter.addLwfGift(model, lwfGLSurface.isPlaying());
    }

    public synchronized void playBoth() {
        // Asks only when the surface is idle, so false is passed as the playing state.
        if (lwfGLSurface == null || presenter == null || lwfGLSurface.isPlaying()) {
            return;
        }
        presenter.playNextByTag("both", false);
    }


    public synchronized void setAnimPlayListener(LwfPlayCallback animPlayListener) {
        this.animPlayListener = animPlayListener;
    }
}
