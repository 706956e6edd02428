/*
 * Builds a ReactToastManager from the provided React context and then runs member injection on the
 * new instance, returning a fresh instance on each get().
 */
package cn.calvavel.sdk.react.module;

import com.facebook.react.bridge.ReactApplicationContext;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReactToastManager_Factory implements Factory<ReactToastManager> {
    private final MembersInjector<ReactToastManager> membersInjector;
    private final Provider<ReactApplicationContext> reactContextProvider;

    public ReactToastManager_Factory(MembersInjector<ReactToastManager> paramMembersInjector, Provider<ReactApplicationContext> paramProvider) {
        // These asserts run only when assertions are enabled; otherwise a null argument is stored
        // and fails later in get().
        assert (paramMembersInjector != null);
        this.membersInjector = paramMembersInjector;
        assert (paramProvider != null);
        this.reactContextProvider = paramProvider;
    }

    @Override
    public ReactToastManager get() {
        ReactToastManager instance = new ReactToastManager(
                this.reactContextProvider.get());
        // Injection runs after construction, so injected members are not available inside the
        // constructor.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReactToastManager> create(
            MembersInjector<ReactToastManager> paramMembersInjector,
            Provider<ReactApplicationContext> paramProvider) {
        return new ReactToastManager_Factory(paramMembersInjector, paramProvider);
    }
}
