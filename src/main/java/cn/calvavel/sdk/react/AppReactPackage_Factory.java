/*
 * Dagger factory that builds AppReactPackage on demand. Each get() takes a value from each of the
 * two providers, passes them to the constructor, then runs the members injector on the new
 * instance before returning it. The static create method only wraps the constructor.
 */
package cn.calvavel.sdk.react;

import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppReactPackage_Factory implements Factory<AppReactPackage> {
  private final MembersInjector<AppReactPackage> membersInjector;

  private final Provider<OkHttpManager> okHttpManagerProvider;

  private final Provider<AccountContract> accountCacheProvider;

  public AppReactPackage_Factory(
      MembersInjector<AppReactPackage> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider) {
    // These asserts are checked only when the JVM has assertions enabled; otherwise a null
    // argument is stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert okHttpManagerProvider != null;
    this.okHttpManagerProvider = okHttpManagerProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public AppReactPackage get() {
    AppReactPackage instance = new AppReactPackage(okHttpManagerProvider.get(), accountCacheProvider.get());
    // Members injection runs after construction, so the instance is returned only after both
    // steps.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppReactPackage> create(
      MembersInjector<AppReactPackage> membersInjector,
      Provider<OkHttpManager> okHttpManagerProvider,
      Provider<AccountContract> accountCacheProvider) {
    return new AppReactPackage_Factory(membersInjector, okHttpManagerProvider, accountCacheProvider);
  }
}
