/*
 * Fills the injectable fields of a CapturePushActivity from six providers. injectMembers hands off
 * to injectFields, which first runs the injector for the MvpActivity supertype and then assigns
 * five fields, each from its own provider. The constructor and the static create factory only
 * store the providers. No provider's get is called until an injection runs, and then each is
 * called once per injection.
 */
package com.selterel.tga.clean.capture;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.di.ActivityInjectorComponent;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.view.birthday.BirthdayDanmakuController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CapturePushActivity_MembersInjector implements MembersInjector<CapturePushActivity> {
    /**
     * Applied before the subclass fields, so the fields that MvpActivity declares are already set
     * when the five fields below are assigned.
     */
    private final MembersInjector<MvpActivity<ActivityInjectorComponent, CapturePresenter>> supertypeInjector;
    private final Provider<CapturePresenter> presenterProvider;
    private final Provider<DbUtils> dbUtilsProvider;
    private final Provider<PreferenceStore> userRepositoryProvider;
    private final Provider<Navigator> configManagerProvider;
    private final Provider<BirthdayDanmakuController> liveGiftManagerProvider;

    @Override
    public void injectMembers(CapturePushActivity instance) {
        injectFields(instance);
    }

    /**
     * The asserts act only when the JVM runs with assertions enabled. Without them, a null
     * provider is stored as given and only shows up as a NullPointerException inside injectFields.
     */
    public CapturePushActivity_MembersInjector(MembersInjector<MvpActivity<ActivityInjectorComponent, CapturePresenter>> supertypeInjector, Provider<CapturePresenter> presenterProvider, Provider<DbUtils> dbUtilsProvider, Provider<PreferenceStore> userRepositoryProvider, Provider<Navigator> configManagerProvider, Provider<BirthdayDanmakuController> liveGiftManagerProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dbUtilsProvider != null;
        this.dbUtilsProvider = dbUtilsProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert configManagerProvider != null;
        this.configManagerProvider = configManagerProvider;
        assert liveGiftManagerProvider != null;
        this.liveGiftManagerProvider = liveGiftManagerProvider;
    }

    /**
     * A null instance throws before the supertype injector or any provider is called, so a
     * rejected call has no side effects.
     */
    public void injectFields(CapturePushActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.supertypeInjector.injectMembers(instance);
            // Field names do not match provider names, for example the Navigator from
            // configManagerProvider goes into rewardDialogHelper. Check the assignment line, not
            // the parameter name, when changing a dependency.
            instance.capturePresenter = this.presenterProvider.get();
            instance.dbUtils = this.dbUtilsProvider.get();
            instance.spUtils = this.userRepositoryProvider.get();
            instance.rewardDialogHelper = this.configManagerProvider.get();
            instance.birthdayDanmakuView = this.liveGiftManagerProvider.get();
        }
    }

    /**
     * Returns a new injector on every call, with the same assertion behaviour as the constructor.
     */
    public static MembersInjector<CapturePushActivity> create(MembersInjector<MvpActivity<ActivityInjectorComponent, CapturePresenter>> supertypeInjector, Provider<CapturePresenter> presenterProvider, Provider<DbUtils> dbUtilsProvider, Provider<PreferenceStore> userRepositoryProvider, Provider<Navigator> configManagerProvider, Provider<BirthdayDanmakuController> liveGiftManagerProvider) {
        return new CapturePushActivity_MembersInjector(supertypeInjector, presenterProvider, dbUtilsProvider, userRepositoryProvider, configManagerProvider, liveGiftManagerProvider);
    }
}
