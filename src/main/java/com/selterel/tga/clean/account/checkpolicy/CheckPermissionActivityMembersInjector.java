/*
 * Dagger MembersInjector that fills the injected fields of CheckPermissionActivity by writing them
 * directly, so those fields must stay non-private and in this package.
 */
package com.selterel.tga.clean.account.checkpolicy;

import com.selterel.basedomain.store.UserSession;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the base-class members first, then presenter and accountRepository. Each call takes a
 * fresh get() from each provider.
 */
public final class CheckPermissionActivityMembersInjector implements MembersInjector<CheckPermissionActivity> {
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, CheckPermissionPresenter>> membersInjector;
    private final Provider<CheckPermissionPresenter> presenterProvider;
    private final Provider<UserSession> repositoryProvider;

    public CheckPermissionActivityMembersInjector(
            MembersInjector<MvpActivity<ActivityInjectorComponent, CheckPermissionPresenter>> membersInjector,
            Provider<CheckPermissionPresenter> presenterProvider,
            Provider<UserSession> repositoryProvider) {
        // When Java assertions are disabled these checks do nothing, and a null argument shows up
        // only later as a NullPointerException in injectFields.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public void injectMembers(CheckPermissionActivity instance) {
        injectFields(instance);
    }

    public void injectFields(CheckPermissionActivity instance) {
        // Rejects a null activity before any provider is called, so nothing is half-injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // A null presenter from this provider makes the activity's next button do nothing, because
        // its handler checks for null.
        instance.presenter = presenterProvider.get();
        instance.accountRepository = repositoryProvider.get();
    }

    /**
     * Static factory with the same arguments as the constructor.
     */
    public static MembersInjector<CheckPermissionActivity> create(
            MembersInjector<MvpActivity<ActivityInjectorComponent, CheckPermissionPresenter>> membersInjector,
            Provider<CheckPermissionPresenter> presenterProvider,
            Provider<UserSession> repositoryProvider) {
        return new CheckPermissionActivityMembersInjector(membersInjector, presenterProvider, repositoryProvider);
    }
}
