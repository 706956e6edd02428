/*
 * Builds LoginEventListener objects from eight providers held since construction. get() forwards
 * to provideInstance, which calls the listener's constructor with freshly resolved values. Nothing
 * is cached here, so every call yields a new listener. Because that constructor registers with
 * EventBus and starts an IP fetch, each get() repeats those side effects.
 */
package com.selterel.tga.app;

import android.content.Context;

import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.KickoutUseCase;
import com.selterel.basedomain.biz.SuipaiStatusUseCase;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.biz.logger.LoggerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginEventListenerFactory implements Factory<LoginEventListener> {
    private final Provider<Context> contextProvider;
    private final Provider<BaseApi> baseApiProvider;
    private final Provider<LoggerUseCase> loggerUseCaseProvider;
    private final Provider<PushMessageUseCase> imUseCaseProvider;
    private final Provider<UserInfoUseCase> userInfoUseCaseProvider;
    /**
     * Passed to the listener's constructor, which forwards it to QuickActionDispatcher instead of
     * storing it.
     */
    private final Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider;
    private final Provider<LoginCookieJar> loginCookieJarProvider;
    private final Provider<KickoutUseCase> kickoutUseCaseProvider;

    public LoginEventListenerFactory(Provider<Context> contextProvider,
                                     Provider<BaseApi> baseApiProvider,
                                     Provider<LoggerUseCase> loggerUseCaseProvider,
                                     Provider<PushMessageUseCase> imUseCaseProvider,
                                     Provider<UserInfoUseCase> userInfoUseCaseProvider,
                                     Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider,
                                     Provider<LoginCookieJar> loginCookieJarProvider,
                                     Provider<KickoutUseCase> kickoutUseCaseProvider) {
        // These assert checks run only when assertions are enabled at run time; with them off, a
        // null provider is stored as is.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert baseApiProvider != null;
        this.baseApiProvider = baseApiProvider;
        assert loggerUseCaseProvider != null;
        this.loggerUseCaseProvider = loggerUseCaseProvider;
        assert imUseCaseProvider != null;
        this.imUseCaseProvider = imUseCaseProvider;
        assert userInfoUseCaseProvider != null;
        this.userInfoUseCaseProvider = userInfoUseCaseProvider;
        assert suipaiStatusUseCaseProvider != null;
        this.suipaiStatusUseCaseProvider = suipaiStatusUseCaseProvider;
        assert loginCookieJarProvider != null;
        this.loginCookieJarProvider = loginCookieJarProvider;
        assert kickoutUseCaseProvider != null;
        this.kickoutUseCaseProvider = kickoutUseCaseProvider;
    }

    /**
     * The Provider-style entry point; it adds nothing to provideInstance.
     */
    @Override
    public LoginEventListener get() {
        return provideInstance();
    }

    /**
     * Public, so a caller can build a listener without going through the Provider interface. Any
     * reuse of a listener has to come from whatever wraps this factory, since nothing here keeps
     * the instances it returns.
     */
    public LoginEventListener provideInstance() {
        // The argument order must follow the constructor. All eight parameter types differ, so a
        // swap fails to compile instead of silently mixing dependencies. Every provider is
        // resolved on each call, including suipaiStatusUseCaseProvider.
        return new LoginEventListener(contextProvider.get(),
                baseApiProvider.get(),
                loggerUseCaseProvider.get(),
                imUseCaseProvider.get(),
                userInfoUseCaseProvider.get(),
                suipaiStatusUseCaseProvider.get(),
                loginCookieJarProvider.get(),
                kickoutUseCaseProvider.get());
    }

    /**
     * Static equivalent of the constructor; it returns the object under the
     * Factory<LoginEventListener> type, with the arguments in constructor order.
     */
    public static Factory<LoginEventListener> create(Provider<Context> contextProvider,
                                                     Provider<BaseApi> baseApiProvider,
                                                     Provider<LoggerUseCase> loggerUseCaseProvider,
                                                     Provider<PushMessageUseCase> imUseCaseProvider,
                                                     Provider<UserInfoUseCase> userInfoUseCaseProvider,
                                                     Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider,
                                                     Provider<LoginCookieJar> loginCookieJarProvider,
                                                     Provider<KickoutUseCase> kickoutUseCaseProvider) {
        return new LoginEventListenerFactory(contextProvider, baseApiProvider, loggerUseCaseProvider, imUseCaseProvider, userInfoUseCaseProvider, suipaiStatusUseCaseProvider, loginCookieJarProvider, kickoutUseCaseProvider);
    }
}
