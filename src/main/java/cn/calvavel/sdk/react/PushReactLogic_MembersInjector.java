/*
 * Dagger members injector that fills the seven @Inject fields of PushReactLogic, each from its own
 * provider. injectMembers first hands the instance to the injector for Module, so the superclass's
 * fields are filled before this class's. It then assigns the fields in declaration order with one
 * get() from each provider. Whether each get() returns a shared or a new object depends on the
 * providers passed to create.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.action.AccountEventAction;
import cn.calvavel.sdk.react.action.ReactEventObserverAction;
import cn.calvavel.sdk.react.action.ReactProvider;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase;

import com.facebook.react.ReactNativeHost;
import com.selterel.tga.core.Module;
import com.selterel.tga.data.cache.AccountContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushReactLogic_MembersInjector implements MembersInjector<PushReactLogic> {
  /**
   * Fills the fields declared on the Module superclass.
   */
  private final MembersInjector<Module> supertypeInjector;

  private final Provider<ReactOption> reactOptionProvider;

  private final Provider<ReactNativeHost> reactNativeHostProvider;

  private final Provider<ReactProvider> providerProvider;

  private final Provider<AccountEventAction> accountEventActionProvider;

  private final Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider;

  private final Provider<ReactEventObserverAction> reactEventObserverActionProvider;

  private final Provider<AccountContract> accountCacheProvider;

  public PushReactLogic_MembersInjector(
      MembersInjector<Module> supertypeInjector,
      Provider<ReactOption> reactOptionProvider,
      Provider<ReactNativeHost> reactNativeHostProvider,
      Provider<ReactProvider> providerProvider,
      Provider<AccountEventAction> accountEventActionProvider,
      Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider,
      Provider<ReactEventObserverAction> reactEventObserverActionProvider,
      Provider<AccountContract> accountCacheProvider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails only
    // when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert reactOptionProvider != null;
    this.reactOptionProvider = reactOptionProvider;
    assert reactNativeHostProvider != null;
    this.reactNativeHostProvider = reactNativeHostProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert accountEventActionProvider != null;
    this.accountEventActionProvider = accountEventActionProvider;
    assert reactDownloadUseCaseProvider != null;
    this.reactDownloadUseCaseProvider = reactDownloadUseCaseProvider;
    assert reactEventObserverActionProvider != null;
    this.reactEventObserverActionProvider = reactEventObserverActionProvider;
    assert accountCacheProvider != null;
    this.accountCacheProvider = accountCacheProvider;
  }

  @Override
  public void injectMembers(PushReactLogic instance) {
    // A null instance is rejected before any provider is called, so no get() runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass first, so Module's fields are set before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.reactOption = reactOptionProvider.get();
    instance.reactNativeHost = reactNativeHostProvider.get();
    instance.provider = providerProvider.get();
    instance.accountEventAction = accountEventActionProvider.get();
    instance.reactDownloadUseCase = reactDownloadUseCaseProvider.get();
    instance.reactEventObserverAction = reactEventObserverActionProvider.get();
    instance.accountCache = accountCacheProvider.get();
  }

  /**
   * Static entry point that only forwards its eight arguments to the constructor.
   */
  public static MembersInjector<PushReactLogic> create(
      MembersInjector<Module> supertypeInjector,
      Provider<ReactOption> reactOptionProvider,
      Provider<ReactNativeHost> reactNativeHostProvider,
      Provider<ReactProvider> providerProvider,
      Provider<AccountEventAction> accountEventActionProvider,
      Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider,
      Provider<ReactEventObserverAction> reactEventObserverActionProvider,
      Provider<AccountContract> accountCacheProvider) {
    return new PushReactLogic_MembersInjector(supertypeInjector,
        reactOptionProvider, reactNativeHostProvider, providerProvider, accountEventActionProvider, reactDownloadUseCaseProvider, reactEventObserverActionProvider, accountCacheProvider);
  }
}
