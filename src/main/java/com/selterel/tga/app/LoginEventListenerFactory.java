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

/**
 * Dagger factory that builds a new LoginEventListener on every get(). The listener registers
 * itself on EventBus in its constructor, so each call adds another live subscriber.
 */
public final class LoginEventListenerFactory implements Factory<LoginEventListener> {
    private final Provider<Context> contextProvider;
    private final Provider<BaseApi> userSessionProvider;
    private final Provider<LoggerUseCase> loggerUseCaseProvider;
    private final Provider<PushMessageUseCase> imUseCaseProvider;
    private final Provider<UserInfoUseCase> sessionUseCaseProvider;
    private final Provider<SuipaiStatusUseCase> ckUseCaseProvider;
    private final Provider<LoginCookieJar> followRefresherProvider;
    private final Provider<KickoutUseCase> kickoutUseCaseProvider;

    public LoginEventListenerFactory(Provider<Context> contextProvider,
                                     Provider<BaseApi> userSessionProvider,
                                     Provider<LoggerUseCase> loggerUseCaseProvider,
                                     Provider<PushMessageUseCase> imUseCaseProvider,
                                     Provider<UserInfoUseCase> sessionUseCaseProvider,
                                     Provider<SuipaiStatusUseCase> ckUseCaseProvider,
                                     Provider<LoginCookieJar> followRefresherProvider,
                                     Provider<KickoutUseCase> kickoutUseCaseProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // and only fails when provideInstance() calls get() on it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert loggerUseCaseProvider != null;
        this.loggerUseCaseProvider = loggerUseCaseProvider;
        assert imUseCaseProvider != null;
        this.imUseCaseProvider = imUseCaseProvider;
        assert sessionUseCaseProvider != null;
        this.sessionUseCaseProvider = sessionUseCaseProvider;
        assert ckUseCaseProvider != null;
        this.ckUseCaseProvider = ckUseCaseProvider;
        assert followRefresherProvider != null;
        this.followRefresherProvider = followRefresherProvider;
        assert kickoutUseCaseProvider != null;
        this.kickoutUseCaseProvider = kickoutUseCaseProvider;
    }

    @Override
    public LoginEventListener get() {
        return provideInstance();
    }

    public LoginEventListener provideInstance() {
        // The argument order must follow the constructor. All eight parameter types differ, so a
        // swap fails to compile instead of silently mixing dependencies. Every provider is
        // resolved on each call, including ckUseCaseProvider.
        return new LoginEventListener(contextProvider.get(),
                userSessionProvider.get(),
                loggerUseCaseProvider.get(),
                imUseCaseProvider.get(),
                sessionUseCaseProvider.get(),
                ckUseCaseProvider.get(),
                followRefresherProvider.get(),
                kickoutUseCaseProvider.get());
    }

    /**
     * Static entry point taking the same providers in the same order as the constructor.
     */
    public static Factory<LoginEventListener> create(Provider<Context> contextProvider,
                                                     Provider<BaseApi> userSessionProvider,
                                                     Provider<LoggerUseCase> loggerUseCaseProvider,
                                                     Provider<PushMessageUseCase> imUseCaseProvider,
                                                     Provider<UserInfoUseCase> sessionUseCaseProvider,
                                                     Provider<SuipaiStatusUseCase> ckUseCaseProvider,
                                                     Provider<LoginCookieJar> followRefresherProvider,
                                                     Provider<KickoutUseCase> kickoutUseCaseProvider) {
        return new LoginEventListenerFactory(contextProvider, userSessionProvider, loggerUseCaseProvider, imUseCaseProvider, sessionUseCaseProvider, ckUseCaseProvider, followRefresherProvider, kickoutUseCaseProvider);
    }
}
