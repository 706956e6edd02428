/*
 * Fills the injectable fields of ReactDialogActivity for Dagger. The base ReactActivity fields are
 * injected first through supertypeInjector, then options and mAuthCreateUseCase are each taken
 * from their Provider at the moment injectMembers runs. create is a static factory that passes its
 * three arguments straight to the constructor.
 */
package cn.calvavel.sdk.react;

import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.dagger.component.CommonActivityComponent;
import cn.calvavel.sdk.react.domain.usecase.AuthCreateUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReactDialogActivity_MembersInjector implements MembersInjector<ReactDialogActivity> {
  private final MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector;
  private final Provider<ReactOption> optionsProvider;
  private final Provider<AuthCreateUseCase> mAuthCreateUseCaseProvider;

  public ReactDialogActivity_MembersInjector(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider,
      Provider<AuthCreateUseCase> mAuthCreateUseCaseProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert optionsProvider != null;
    this.optionsProvider = optionsProvider;
    assert mAuthCreateUseCaseProvider != null;
    this.mAuthCreateUseCaseProvider = mAuthCreateUseCaseProvider;
  }

  @Override
  public void injectMembers(ReactDialogActivity instance) {
    // A null target is rejected with NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs before this class's fields, so the subclass values are set last.
    supertypeInjector.injectMembers(instance);
    instance.options = optionsProvider.get();
    instance.mAuthCreateUseCase = mAuthCreateUseCaseProvider.get();
  }

  public static MembersInjector<ReactDialogActivity> create(
      MembersInjector<ReactActivity<CommonActivityComponent>> supertypeInjector,
      Provider<ReactOption> optionsProvider,
      Provider<AuthCreateUseCase> mAuthCreateUseCaseProvider) {
    return new ReactDialogActivity_MembersInjector(
        supertypeInjector, optionsProvider, mAuthCreateUseCaseProvider);
  }
}
