/*
 * Performs Dagger field injection for UserInteractivesUseCase. injectMembers goes through
 * injectDbUtils, which first runs the injector for the RxUseCase supertype and then sets the use
 * case's dbUtils from the provider. Superclass members are therefore filled before this class's
 * own field. Its type matches the MembersInjector that UserInteractivesUseCaseFactory takes.
 */
package com.selterel.basedomain.biz.interact2;

import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.entity.clean.interact.UserInteractivesBean;
import com.selterel.basedomain.xutils.DbUtils;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserInteractivesMembersInjector implements MembersInjector<UserInteractivesUseCase> {
    /**
     * The injector for the generic RxUseCase supertype, which is run before dbUtils is set.
     */
    private final MembersInjector<RxUseCase<LiveApi, UserInteractivesUseCase.UserInteractivesParams, UserInteractivesUseCase.UserInteractivesCallback, UserInteractivesBean>>
            membersInjector;

    private final Provider<DbUtils> dbUtilsProvider;

    @Override
    public void injectMembers(UserInteractivesUseCase instance) {
        injectDbUtils(instance);
    }

    public UserInteractivesMembersInjector(
            MembersInjector<RxUseCase<LiveApi, UserInteractivesUseCase.UserInteractivesParams,
                    UserInteractivesUseCase.UserInteractivesCallback, UserInteractivesBean>> membersInjector,
            Provider<DbUtils> dbUtilsProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
    }

    public void injectDbUtils(UserInteractivesUseCase instance) {
        // A null instance fails at once with NullPointerException, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        membersInjector.injectMembers(instance);
        // Each call takes a new value from the provider, so injecting the same instance twice
        // replaces dbUtils.
        instance.dbUtils = dbUtilsProvider.get();
    }

    public static MembersInjector<UserInteractivesUseCase> create(
            MembersInjector<RxUseCase<LiveApi, UserInteractivesUseCase.UserInteractivesParams,
                    UserInteractivesUseCase.UserInteractivesCallback, UserInteractivesBean>> membersInjector,
            Provider<DbUtils> dbUtilsProvider) {
        return new UserInteractivesMembersInjector(membersInjector, dbUtilsProvider);
    }
}
