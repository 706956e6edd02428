/*
 * Reacts to EventBus events for log reports, login checks and session changes, and logs the user
 * out when a kickout check rejects the session. The constructor stores its use cases, registers
 * the object with the default EventBus and starts an IP fetch, so each instance receives events as
 * soon as it is built. A disabled EnabledEvent arriving while a user is logged in starts a kickout
 * request. The reply code then decides between doing nothing, showing a logged-in-elsewhere
 * dialog, or logging out at once. Both logout paths go through onLoginEvent to clear the
 * follow-tab cache and the cookies, then finish every activity and open the login screen.
 */
package com.selterel.tga.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.KickoutUseCase;
import com.selterel.basedomain.biz.SuipaiStatusUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.biz.logger.LoggerUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.clean.KickoutResp;
import com.selterel.basedomain.entity.clean.logger.LoggerReq;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.basedomain.task.UserSession;
import com.selterel.coreviews.dialog.MessageDialog;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.clean.account.login.oneaccount.QtSLoginActivity;
import com.selterel.tga.clean.e.a.QuickActionDispatcher;
import com.selterel.tga.clean.event.EnabledEvent;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.view.MyDialog;
import com.selterel.utils.span.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginEventListener {

    private Context context;
    private BaseApi baseApi;

    private LoggerUseCase loggerUseCase;
    private PushMessageUseCase imUseCase;
    private UserInfoUseCase userInfoUseCase;
    private LoginCookieJar loginCookieJar;
    private KickoutUseCase kickoutUseCase;
    /**
     * True while a kickout check is running. It is set before the request and cleared when the
     * io-side subscriber completes or errors, so any disabled events that arrive in between are
     * ignored.
     */
    private AtomicBoolean loginInProgress = new AtomicBoolean();

    @Inject
    public LoginEventListener(@ContextLevel Context context,
                              BaseApi baseApi,
                              LoggerUseCase loggerUseCase,
                              PushMessageUseCase imUseCase, UserInfoUseCase userInfoUseCase,
                              SuipaiStatusUseCase suipaiStatusUseCase,
                              LoginCookieJar loginCookieJar, KickoutUseCase kickoutUseCase) {
        this.context = context;
        this.baseApi = baseApi;
        this.loggerUseCase = loggerUseCase;
        this.imUseCase = imUseCase;
        this.userInfoUseCase = userInfoUseCase;
        this.loginCookieJar = loginCookieJar;
        this.kickoutUseCase = kickoutUseCase;
        // suipaiStatusUseCase is not kept in a field; it goes only to QuickActionDispatcher's
        // static setter.
        QuickActionDispatcher.setUseCase(suipaiStatusUseCase);
        // Registration happens in the constructor, so each new instance subscribes on its own, and
        // two instances would both handle every event.
        EventBus.getDefault().register(this);
        loggerUseCase.fetchIp();
    }

    /**
     * With ThreadMode.BACKGROUND, EventBus delivers on a background thread when the event is
     * posted from the main thread, and on the posting thread otherwise.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void loggerEvent(LoggerReq req) {
        Logger2.error("日志上报");
        // The anonymous callback overrides nothing, so the report's result is handled only by
        // whatever LoggerUseCase.LoggerCallback itself defines.
        loggerUseCase.execute(req, new LoggerUseCase.LoggerCallback() {
        });
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onCheckLoginEvent(EnabledEvent event) {
        // All three conditions must hold: no check already running, a logged-in session, and
        // isEnabled() false. For example, a disabled event that arrives while logged out does
        // nothing.
        if (!loginInProgress.get()
                && baseApi.getUserSession().isLoggedIn()
                && !event.isEnabled()) {
            loginInProgress.set(true);
            // The kickout request is sent with an empty RequestParams, and its reply arrives in
            // onKickoutResult.
            kickoutUseCase.execute(new RequestParams(), new KickoutUseCase.KickoutCallback() {
                @Override
                public void onKickoutResult(final KickoutResp resp) {
                    // Observable.just(1) only moves the reply handling onto the io scheduler. It
                    // emits one item and then completes, and that completion is what clears
                    // loginInProgress.
                    Observable.just(1).observeOn(Schedulers.io()).subscribe(new WeakSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            super.onNext(o);
                            // Codes are compared as strings. "0" and "5000" change nothing; "4002"
                            // clears the session and then shows the dialog; any other code,
                            // including a null one, clears the session and logs out at once. After
                            // any of these, a non-empty display message is shown.
                            if ("0".equals(resp.getCode()) || "5000".equals(resp.getCode())) {

                            } else if ("4002".equals(resp.getCode())) {
                                // onLoginEvent is called directly rather than posted, so the cache
                                // and cookie clearing runs on this io thread before the dialog is
                                // scheduled.
                                onLoginEvent(new UserSession(1));
                                showLoginElsewhereDialog();
                            } else {
                                //region 注销登录
                                onLoginEvent(new UserSession(1));
                                // logoutAndExit casts its argument to Activity, so this path
                                // depends on ActivityStack returning the current Activity.
                                Activity activity = ActivityStack.getCurrentActivity();
                                logoutAndExit(activity);
                                // endregion
                            }
                            if (!TextUtils.isEmpty(resp.getDisplayMessage())) {
                                // The message dialog is scheduled on the main thread separately
                                // from the logout or the dialog above, and uses whichever activity
                                // is current when it runs.
                                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new WeakSubscriber() {
                                            @Override
                                            public void onNext(Object o) {
                                                super.onNext(o);
                                                MessageDialog.show(ActivityStack.getCurrentActivity(), resp.getDisplayMessage());
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            loginInProgress.set(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Clearing the flag lets the next disabled EnabledEvent start a new
                            // check.
                            loginInProgress.set(false);
                        }
                    });
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLoginEvent(UserSession status) {
        // Only status 1 has an effect; 0 and any other value leave the cache and cookies as they
        // are. This method runs both from EventBus and from direct calls in the kickout handling.
        if (status.getStatus() != 0) {
            if (status.getStatus() == 1) {
                // 退出登录，清除关注页缓存和 cookie
                baseApi.getCacheApi().remove("key_tab_follow");
                loginCookieJar.clearCookies();
            }
        }
    }

    private void showLoginElsewhereDialog() {

        // The dialog is built and shown on the main thread. The activity that is current at that
        // moment is captured and later passed to logoutAndExit.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeakSubscriber<Integer>() {
            @Override
            public void handleNext(Integer aLong) {
                super.handleNext(aLong);
                LogUtil.log("onSafeNext");
                final Context context = ActivityStack.getCurrentActivity();
                MyDialog.Builder builder = new MyDialog.Builder(context);
                builder.setMessage("您的账号在别处登录,如果不是本人操作请尽快修改密码");
                // With cancel turned off, the single button is the way to close the dialog, and
                // pressing it always leads to logout.
                builder.setCancelable(false);
                builder.setCancelButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        logoutAndExit(context);
                    }
                });
                builder.create().show();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });

    }

    //注销等录
    private void logoutAndExit(Context context) {
        // Every activity is finished first, then the login screen is started from the given
        // context, and then that context is finished too. The cast requires callers to pass an
        // Activity.
        ActivityStack.finishAllActivities(false);
        QtSLoginActivity.getBuilder().start(context);
        ((Activity) context).finish();
    }

}
