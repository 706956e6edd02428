/*
 * Builds the application's dependency graph from ApplicationModule, ApiModule and ReactModule and
 * hands out activity and fragment subcomponents that reuse it. The Builder collects the modules,
 * and the constructor then runs initialize() once to wire every Provider field. Later, inject()
 * and the subcomponents pull objects through those providers. Providers wrapped in
 * DoubleCheck.provider hold one lazily created instance for the life of this component, while the
 * others create a new object on each get(). The inner subcomponent classes read the parent's
 * provider fields through DaggerApplicationComponent.this, so the account cache, OkHttp manager,
 * React Native host and repositories are shared with them.
 */
package cn.calvavel.sdk.react.dagger.component;

import cn.calvavel.sdk.react.AppReactPackage;
import cn.calvavel.sdk.react.AppReactPackage_Factory;
import cn.calvavel.sdk.react.PushReactLogic;
import cn.calvavel.sdk.react.PushReactLogic_MembersInjector;
import cn.calvavel.sdk.react.ReactDependencies;
import cn.calvavel.sdk.react.ReactDependencies_Factory;
import cn.calvavel.sdk.react.ReactDialogActivity;
import cn.calvavel.sdk.react.ReactDialogActivity_MembersInjector;
import cn.calvavel.sdk.react.ReactNativeActivity;
import cn.calvavel.sdk.react.ReactNativeActivity_MembersInjector;
import cn.calvavel.sdk.react.ReactNativeDialogFragment;
import cn.calvavel.sdk.react.ReactNativeDialogFragment_MembersInjector;
import cn.calvavel.sdk.react.ReactNativeFragment;
import cn.calvavel.sdk.react.ReactNativeFragment_MembersInjector;
import cn.calvavel.sdk.react.ReactOption;
import cn.calvavel.sdk.react.ReactOption_Factory;
import cn.calvavel.sdk.react.action.AccountEventAction;
import cn.calvavel.sdk.react.action.AccountEventAction_Factory;
import cn.calvavel.sdk.react.action.ReactEventObserverAction;
import cn.calvavel.sdk.react.action.ReactEventObserverAction_Factory;
import cn.calvavel.sdk.react.action.ReactProvider;
import cn.calvavel.sdk.react.action.ReactProvider_Factory;
import cn.calvavel.sdk.react.base.react.ReactActivity;
import cn.calvavel.sdk.react.base.react.ReactDialogFragment;
import cn.calvavel.sdk.react.base.react.ReactFragment;
import cn.calvavel.sdk.react.dagger.modules.ActivityModule;
import cn.calvavel.sdk.react.dagger.modules.ApiModule;
import cn.calvavel.sdk.react.dagger.modules.ApiModule_ProvideA4PluDataRepositoryFactory;
import cn.calvavel.sdk.react.dagger.modules.ApiModule_ProvideApiMapFactory;
import cn.calvavel.sdk.react.dagger.modules.ApiModule_ProvideStarkPluDataRepositoryFactory;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule_ProvideAccountCacheFactory;
import cn.calvavel.sdk.react.dagger.modules.ApplicationModule_ProvideOkHttpManagerFactory;
import cn.calvavel.sdk.react.dagger.modules.FragmentModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule;
import cn.calvavel.sdk.react.dagger.modules.ReactModule_ProvideReactNativeHostFactory;
import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepositoryImpl;
import cn.calvavel.sdk.react.domain.dataresp.A4PluDataRepositoryImpl_Factory;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepository;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepositoryImpl;
import cn.calvavel.sdk.react.domain.dataresp.StarkPluDataRepositoryImpl_Factory;
import cn.calvavel.sdk.react.domain.usecase.AuthCreateUseCase;
import cn.calvavel.sdk.react.domain.usecase.AuthCreateUseCase_Factory;
import cn.calvavel.sdk.react.domain.usecase.DownloadFileUseCase;
import cn.calvavel.sdk.react.domain.usecase.DownloadFileUseCase_Factory;
import cn.calvavel.sdk.react.domain.usecase.HotFixUseCase;
import cn.calvavel.sdk.react.domain.usecase.HotFixUseCase_Factory;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase;
import cn.calvavel.sdk.react.domain.usecase.ReactDownloadUseCase_Factory;

import com.facebook.react.ReactNativeHost;
import com.selterel.tga.core.Module;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.network.OkHttpManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Memoized by DoubleCheck in initialize(), so every consumer in this component and its
   * subcomponents receives the same account cache.
   */
  private Provider<AccountContract> provideAccountCacheProvider;

  /**
   * Unscoped: each get() builds a new ReactOption, though all of them share the one account cache.
   */
  private Provider<ReactOption> reactOptionProvider;

  private Provider<OkHttpManager> provideOkHttpManagerProvider;

  private Provider<AppReactPackage> appReactPackageProvider;

  /**
   * Memoized React Native host, produced by ReactModule from the React package provider.
   */
  private Provider<ReactNativeHost> provideReactNativeHostProvider;

  private Provider<ReactEventObserverAction> reactEventObserverActionProvider;

  /**
   * Builds a ReactProvider on each get(), each one with its own event observer action.
   */
  private Provider<ReactProvider> reactProvider;

  private Provider<AccountEventAction> accountEventActionProvider;

  /**
   * A map from classes to strings, supplied by ApiModule and memoized; the Stark and A4 repository
   * implementations receive the same map.
   */
  private Provider<Map<Class<?>, String>> provideApiMapProvider;

  private Provider<StarkPluDataRepositoryImpl> starkPluDataRepositoryImplProvider;

  private Provider<StarkPluDataRepository> provideStarkPluDataRepositoryProvider;

  private Provider<HotFixUseCase> hotFixUseCaseProvider;

  private Provider<DownloadFileUseCase> downloadFileUseCaseProvider;

  private Provider<ReactDownloadUseCase> reactDownloadUseCaseProvider;

  private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

  private Provider<A4PluDataRepositoryImpl> a4PluDataRepositoryImplProvider;

  private Provider<A4PluDataRepository> provideA4PluDataRepositoryProvider;

  /**
   * Private; instances come only from Builder.build(), which has already checked the required
   * modules.
   */
  private DaggerApplicationComponent(Builder builder) {
    // Checked only when the JVM runs with assertions enabled; build() always passes itself, so the
    // value is non-null there.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory keeps the provider object it is given, so a provider field must be
   * assigned before it is passed on. For example, moving the reactOptionProvider assignment above
   * provideAccountCacheProvider would hand ReactOption_Factory a null provider.
   */
  private void initialize(final Builder builder) {
    // Example: two get() calls on this provider return the same AccountContract, because
    // DoubleCheck stores the first result and returns it afterwards.
    this.provideAccountCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAccountCacheFactory.create(builder.applicationModule));
    this.reactOptionProvider =
        ReactOption_Factory.create(provideAccountCacheProvider);
    // One OkHttpManager for the component; the React package and both repository implementations
    // share it.
    this.provideOkHttpManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvideOkHttpManagerFactory.create(builder.applicationModule));
    // The noOp members injector means AppReactPackage gets no field injection; its OkHttp manager
    // and account cache arrive through the factory.
    this.appReactPackageProvider =
        AppReactPackage_Factory.create(
            MembersInjectors.<AppReactPackage>noOp(),
            provideOkHttpManagerProvider,
            provideAccountCacheProvider);
    // Memoized, so every injection of ReactNativeHost, including into PushReactLogic, receives the
    // same host object.
    this.provideReactNativeHostProvider =
        DoubleCheck.provider(ReactModule_ProvideReactNativeHostFactory.create(builder.reactModule, appReactPackageProvider));
    // Unscoped, so the action built for each ReactProvider is a different object from the one
    // injected into PushReactLogic.
    this.reactEventObserverActionProvider =
        ReactEventObserverAction_Factory.create(
            MembersInjectors.<ReactEventObserverAction>noOp());
    this.reactProvider =
        ReactProvider_Factory.create(
            MembersInjectors.<ReactProvider>noOp(), reactEventObserverActionProvider);
    // Unlike the other two actions, this one is memoized, so all consumers share one
    // AccountEventAction bound to the shared account cache.
    this.accountEventActionProvider =
        DoubleCheck.provider(AccountEventAction_Factory.create(provideAccountCacheProvider));
    this.provideApiMapProvider =
        DoubleCheck.provider(ApiModule_ProvideApiMapFactory.create(builder.apiModule));
    // Unscoped implementation; consumers receive the memoized Stark repository provider below
    // instead.
    this.starkPluDataRepositoryImplProvider =
        StarkPluDataRepositoryImpl_Factory.create(
            MembersInjectors.<StarkPluDataRepositoryImpl>noOp(),
            provideOkHttpManagerProvider,
            provideAccountCacheProvider,
            provideApiMapProvider);
    // Both the hot-fix and the download-file use cases draw on this single repository.
    this.provideStarkPluDataRepositoryProvider =
        DoubleCheck.provider(ApiModule_ProvideStarkPluDataRepositoryFactory.create(builder.apiModule, starkPluDataRepositoryImplProvider));
    this.hotFixUseCaseProvider =
        HotFixUseCase_Factory.create(
            MembersInjectors.<HotFixUseCase>noOp(), provideStarkPluDataRepositoryProvider);
    this.downloadFileUseCaseProvider =
        DownloadFileUseCase_Factory.create(
            MembersInjectors.<DownloadFileUseCase>noOp(), provideStarkPluDataRepositoryProvider);
    // Combines the two unscoped use cases, so each ReactDownloadUseCase gets fresh HotFixUseCase
    // and DownloadFileUseCase objects sharing one Stark repository.
    this.reactDownloadUseCaseProvider =
        ReactDownloadUseCase_Factory.create(
            MembersInjectors.<ReactDownloadUseCase>noOp(),
            hotFixUseCaseProvider,
            downloadFileUseCaseProvider);
    // Used only by inject(PushReactLogic); it sets the fields of an existing PushReactLogic from
    // these seven providers, and its Module supertype receives no injection.
    this.pushReactLogicMembersInjector =
        PushReactLogic_MembersInjector.create(
            MembersInjectors.<Module>noOp(),
            reactOptionProvider,
            provideReactNativeHostProvider,
            reactProvider,
            accountEventActionProvider,
            reactDownloadUseCaseProvider,
            reactEventObserverActionProvider,
            provideAccountCacheProvider);

    // Only AuthCreateUseCase in the activity subcomponent consumes the A4 repository built from this.
    this.a4PluDataRepositoryImplProvider =
            A4PluDataRepositoryImpl_Factory.create(
                    MembersInjectors.<A4PluDataRepositoryImpl>noOp(),
                    provideOkHttpManagerProvider,
                    provideAccountCacheProvider,
                    provideApiMapProvider);
    // Memoized, so the A4 repository the module produces is created once and shared with every
    // AuthCreateUseCase.
    this.provideA4PluDataRepositoryProvider =
            DoubleCheck.provider(ApiModule_ProvideA4PluDataRepositoryFactory.create(builder.apiModule, a4PluDataRepositoryImplProvider));

  }

  @Override
  public void inject(PushReactLogic logic) {
    // Fills the injected fields of an already constructed PushReactLogic; the object itself is not
    // created here.
    pushReactLogicMembersInjector.injectMembers(logic);
  }
  @Override
  public ActivityComponent provideActivityComponent(ActivityModule activityModule) {
    // Each call returns a new subcomponent; a null module makes its constructor throw
    // NullPointerException.
    return new ActivityComponentImpl(activityModule);
  }
  @Override
  public FragmentComponent provideFragmentComponent(FragmentModule fragmentModule) {
    // Like provideActivityComponent, this builds a fresh subcomponent on each call and rejects a
    // null module.
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * Activity-level subcomponent that hands out CommonActivityComponent instances, which inject
   * activities from the parent's graph.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

    private final ActivityModule activityModule;

    private ActivityComponentImpl(ActivityModule activityModule) {
      // Fails fast on a null module instead of storing it.
      if (activityModule == null) {
        throw new NullPointerException();
      }
      this.activityModule = activityModule;
      initialize();
    }

    private void initialize() {
      this.pushReactLogicMembersInjector =
          PushReactLogic_MembersInjector.create(
              MembersInjectors.<Module>noOp(),
              DaggerApplicationComponent.this.reactOptionProvider,
              DaggerApplicationComponent.this.provideReactNativeHostProvider,
              DaggerApplicationComponent.this.reactProvider,
              DaggerApplicationComponent.this.accountEventActionProvider,
              DaggerApplicationComponent.this.reactDownloadUseCaseProvider,
              DaggerApplicationComponent.this.reactEventObserverActionProvider,
              DaggerApplicationComponent.this.provideAccountCacheProvider);
    }

    @Override
    public CommonActivityComponent provideCommonComponent() {
      // Each call builds a new common subcomponent, which re-runs its initialize() and so creates
      // its own factory objects over the same parent providers.
      return new CommonActivityComponentImpl();
    }

    private final class CommonActivityComponentImpl implements CommonActivityComponent {
      private Provider<ReactDependencies> reactDependenciesProvider;

      private MembersInjector<ReactNativeActivity> reactNativeActivityMembersInjector;

      private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

      private MembersInjector<ReactDialogActivity> reactDialogActivityMembersInjector;

      private Provider<AuthCreateUseCase> authCreateUseCaseProvider;

      private CommonActivityComponentImpl() {

        initialize();
      }

      /**
       * ReactDependencies and AuthCreateUseCase are unscoped and built per injection. The account
       * cache and A4 repository they use are the parent's single instances.
       */
      private void initialize() {
        this.reactDependenciesProvider =
            ReactDependencies_Factory.create(
                DaggerApplicationComponent.this.provideAccountCacheProvider);
        // ReactNativeActivity receives a new ReactDependencies and a new ReactOption on each
        // injection; its ReactActivity supertype gets no field injection.
        this.reactNativeActivityMembersInjector =
            ReactNativeActivity_MembersInjector.create(
                MembersInjectors.<ReactActivity<CommonActivityComponent>>noOp(),
                reactDependenciesProvider,
                DaggerApplicationComponent.this.reactOptionProvider);
        // Assigned before the dialog-activity injector below, which captures this provider when it
        // is created.
        this.authCreateUseCaseProvider =
            AuthCreateUseCase_Factory.create(
                MembersInjectors.<AuthCreateUseCase>noOp(),
                DaggerApplicationComponent.this.provideA4PluDataRepositoryProvider);
        // Dialog activities receive a ReactOption and an AuthCreateUseCase; two dialog activities
        // injected in turn get two use cases over one A4 repository.
        this.reactDialogActivityMembersInjector =
            ReactDialogActivity_MembersInjector.create(
                MembersInjectors.<ReactActivity<CommonActivityComponent>>noOp(),
                DaggerApplicationComponent.this.reactOptionProvider,
                authCreateUseCaseProvider);
        this.pushReactLogicMembersInjector =
            PushReactLogic_MembersInjector.create(
                MembersInjectors.<Module>noOp(),
                DaggerApplicationComponent.this.reactOptionProvider,
                DaggerApplicationComponent.this.provideReactNativeHostProvider,
                DaggerApplicationComponent.this.reactProvider,
                DaggerApplicationComponent.this.accountEventActionProvider,
                DaggerApplicationComponent.this.reactDownloadUseCaseProvider,
                DaggerApplicationComponent.this.reactEventObserverActionProvider,
                DaggerApplicationComponent.this.provideAccountCacheProvider);
      }

      @Override
      public void inject(ReactNativeActivity activity) {
        // Sets the activity's injected fields; it must run before the activity reads them.
        reactNativeActivityMembersInjector.injectMembers(activity);
      }

      @Override
      public void inject(ReactDialogActivity activity) {
        reactDialogActivityMembersInjector.injectMembers(activity);
      }
    }
  }

  /**
   * Fragment-level counterpart of ActivityComponentImpl, producing CommonFragmentComponent
   * instances from the parent's providers.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

    private final FragmentModule fragmentModule;

    private FragmentComponentImpl(FragmentModule fragmentModule) {
      if (fragmentModule == null) {
        throw new NullPointerException();
      }
      this.fragmentModule = fragmentModule;
      initialize();
    }

    private void initialize() {
      this.pushReactLogicMembersInjector =
          PushReactLogic_MembersInjector.create(
              MembersInjectors.<Module>noOp(),
              DaggerApplicationComponent.this.reactOptionProvider,
              DaggerApplicationComponent.this.provideReactNativeHostProvider,
              DaggerApplicationComponent.this.reactProvider,
              DaggerApplicationComponent.this.accountEventActionProvider,
              DaggerApplicationComponent.this.reactDownloadUseCaseProvider,
              DaggerApplicationComponent.this.reactEventObserverActionProvider,
              DaggerApplicationComponent.this.provideAccountCacheProvider);
    }

    @Override
    public CommonFragmentComponent provideCommonComponent() {
      // Builds a new common fragment subcomponent on each call.
      return new CommonFragmentComponentImpl();
    }

    private final class CommonFragmentComponentImpl implements CommonFragmentComponent {
      private MembersInjector<ReactNativeFragment> reactNativeFragmentMembersInjector;

      private MembersInjector<ReactNativeDialogFragment> reactNativeDialogFragmentMembersInjector;

      private MembersInjector<PushReactLogic> pushReactLogicMembersInjector;

      private CommonFragmentComponentImpl() {

        initialize();
      }

      private void initialize() {
        // Both fragment types need only ReactOption, so each injection builds a new ReactOption
        // over the shared account cache; the React base classes get no field injection.
        this.reactNativeFragmentMembersInjector =
            ReactNativeFragment_MembersInjector.create(
                MembersInjectors.<ReactFragment<CommonFragmentComponent>>noOp(),
                DaggerApplicationComponent.this.reactOptionProvider);
        this.reactNativeDialogFragmentMembersInjector =
            ReactNativeDialogFragment_MembersInjector.create(
                MembersInjectors.<ReactDialogFragment<CommonFragmentComponent>>noOp(),
                DaggerApplicationComponent.this.reactOptionProvider);
        this.pushReactLogicMembersInjector =
            PushReactLogic_MembersInjector.create(
                MembersInjectors.<Module>noOp(),
                DaggerApplicationComponent.this.reactOptionProvider,
                DaggerApplicationComponent.this.provideReactNativeHostProvider,
                DaggerApplicationComponent.this.reactProvider,
                DaggerApplicationComponent.this.accountEventActionProvider,
                DaggerApplicationComponent.this.reactDownloadUseCaseProvider,
                DaggerApplicationComponent.this.reactEventObserverActionProvider,
                DaggerApplicationComponent.this.provideAccountCacheProvider);
      }

      @Override
      public void inject(ReactNativeFragment fragment) {
        // Fills the fragment's injected fields from reactOptionProvider.
        reactNativeFragmentMembersInjector.injectMembers(fragment);
      }

      @Override
      public void inject(ReactNativeDialogFragment fragment) {
        reactNativeDialogFragmentMembersInjector.injectMembers(fragment);
      }
    }
  }

  /**
   * Collects the modules before the graph is built; applicationModule and reactModule must be
   * supplied, while apiModule defaults to a new ApiModule.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private ReactModule reactModule;

    private Builder() {}

    /**
     * Example: builder().reactModule(m).build() with no applicationModule throws
     * IllegalStateException "applicationModule must be set"; adding applicationModule(a) makes it
     * succeed with a default ApiModule.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (apiModule == null) {
        // Only ApiModule is created here, with no arguments; the other two modules are never
        // constructed by the builder and must come from the caller.
        this.apiModule = new ApiModule();
      }
      if (reactModule == null) {
        throw new IllegalStateException("reactModule must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Each setter rejects null at once with a NullPointerException naming the module and returns
     * the builder so calls can be chained; calling it a second time replaces the earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      if (apiModule == null) {
        throw new NullPointerException("apiModule");
      }
      this.apiModule = apiModule;
      return this;
    }

    public Builder reactModule(ReactModule reactModule) {
      if (reactModule == null) {
        throw new NullPointerException("reactModule");
      }
      this.reactModule = reactModule;
      return this;
    }
  }
}
