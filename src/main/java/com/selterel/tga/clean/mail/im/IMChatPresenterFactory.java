/*
 * Builds ImUserListPresenter objects for Dagger by holding one provider per dependency plus a
 * members injector. Each get() call constructs a new presenter from one value of each of the six
 * providers, then runs field injection on it before handing it back. The static create() method is
 * how callers obtain the factory.
 */
package com.selterel.tga.clean.mail.im;

import com.selterel.basedomain.biz.RoomOnlineUsersFetch;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImDataSyncUseCase;
import com.selterel.basedomain.biz.im.SenderSyncUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMChatPresenterFactory implements Factory<ImUserListPresenter> {
    private final MembersInjector<ImUserListPresenter> membersInjector;
    private final Provider<PresenterDependencies> dataProvider;
    private final Provider<ImDataManager> chatServiceProvider;
    private final Provider<ImDataSyncUseCase> userInfoProvider;
    private final Provider<RoomOnlineUsersFetch> userProvider;
    private final Provider<SenderSyncUseCase> messageProvider;
    private final Provider<ImDao> chatRepositoryProvider;

    @Override
    public ImUserListPresenter get() {
        // Delegates to createInstance, so every call yields a fresh presenter; nothing is cached
        // here.
        return createInstance();
    }

    public IMChatPresenterFactory(MembersInjector<ImUserListPresenter> membersInjector, Provider<PresenterDependencies> dataProvider, Provider<ImDataManager> chatServiceProvider, Provider<ImDataSyncUseCase> userInfoProvider, Provider<RoomOnlineUsersFetch> userProvider, Provider<SenderSyncUseCase> messageProvider, Provider<ImDao> chatRepositoryProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // stored and fails later, at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert chatServiceProvider != null;
        this.chatServiceProvider = chatServiceProvider;
        assert userInfoProvider != null;
        this.userInfoProvider = userInfoProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert messageProvider != null;
        this.messageProvider = messageProvider;
        assert chatRepositoryProvider != null;
        this.chatRepositoryProvider = chatRepositoryProvider;
    }

    public ImUserListPresenter createInstance() {
        // Provider values are passed positionally, so their order must match the
        // ImUserListPresenter constructor's parameter order exactly.
        ImUserListPresenter presenter = new ImUserListPresenter(dataProvider.get(), chatServiceProvider.get(), userInfoProvider.get(), userProvider.get(), messageProvider.get(), chatRepositoryProvider.get());
        // Field and method injection happens after construction, so injected members are not yet
        // set while the constructor body runs.
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    /**
     * Static entry point that wraps the same seven arguments in a new factory.
     */
    public static Factory<ImUserListPresenter> create(MembersInjector<ImUserListPresenter> membersInjector, Provider<PresenterDependencies> dataProvider, Provider<ImDataManager> chatServiceProvider, Provider<ImDataSyncUseCase> userInfoProvider, Provider<RoomOnlineUsersFetch> userProvider, Provider<SenderSyncUseCase> messageProvider, Provider<ImDao> chatRepositoryProvider) {
        return new IMChatPresenterFactory(membersInjector, dataProvider, chatServiceProvider, userInfoProvider, userProvider, messageProvider, chatRepositoryProvider);
    }
}
