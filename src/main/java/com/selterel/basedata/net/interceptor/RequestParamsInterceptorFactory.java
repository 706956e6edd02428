/*
 * Builds RequestParamsInterceptor instances for dependency injection. Each get() asks the two
 * providers for a fresh UserSession and parameter map and passes them to the constructor. It then
 * runs the members injector on the new object before handing it back. create() is a static
 * shortcut to the constructor.
 */
package com.selterel.basedata.net.interceptor;

import java.util.Map;

import com.selterel.basedomain.store.UserSession;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestParamsInterceptorFactory implements Factory<RequestParamsInterceptor> {
    private final MembersInjector<RequestParamsInterceptor> membersInjector;
    private final Provider<UserSession> userSessionProvider;
    private final Provider<Map<String, String>> paramsProvider;

    public RequestParamsInterceptorFactory(MembersInjector<RequestParamsInterceptor> membersInjector,
                                           Provider<UserSession> userSessionProvider,
                                           Provider<Map<String, String>> paramsProvider) {
        // These asserts only run when Java assertions are enabled; otherwise a null provider is
        // stored and fails later inside newInstance().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert paramsProvider != null;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public RequestParamsInterceptor get() {
        return newInstance();
    }

    public RequestParamsInterceptor newInstance() {
        RequestParamsInterceptor instance = new RequestParamsInterceptor(
                userSessionProvider.get(), paramsProvider.get());
        // Runs after construction, so any members it injects are set on an object whose
        // constructor fields are already filled.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<RequestParamsInterceptor> create(
            MembersInjector<RequestParamsInterceptor> membersInjector,
            Provider<UserSession> userSessionProvider,
            Provider<Map<String, String>> paramsProvider) {
        return new RequestParamsInterceptorFactory(membersInjector, userSessionProvider, paramsProvider);
    }
}
