/*
 * Creates OpenNoticeUseCase objects for injection. create() obtains a NoticeApi from its provider,
 * builds a new use case, runs the members injector on it and returns it; get() simply calls
 * create(). Nothing is cached, so each call yields a separate instance.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.api.NoticeApi;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenNoticeUseCaseFactory implements Factory<OpenNoticeUseCase> {
    private final MembersInjector<OpenNoticeUseCase> membersInjector;

    private final Provider<NoticeApi> noticeApiProvider;

    public OpenNoticeUseCaseFactory(
            MembersInjector<OpenNoticeUseCase> membersInjector,
            Provider<NoticeApi> noticeApiProvider) {
        // Skipped unless JVM assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert noticeApiProvider != null;
        this.noticeApiProvider = noticeApiProvider;
    }

    @Override
    public OpenNoticeUseCase get() {
        return create();
    }

    public OpenNoticeUseCase create() {
        OpenNoticeUseCase instance = new OpenNoticeUseCase(noticeApiProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OpenNoticeUseCase> create(
            MembersInjector<OpenNoticeUseCase> membersInjector,
            Provider<NoticeApi> noticeApiProvider) {
        return new OpenNoticeUseCaseFactory(membersInjector, noticeApiProvider);
    }
}
