package com.selterel.tga.clean.mail.imsetting.detailsetting;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a DetailSettingFragment's injected fields: first those of the MvpDialogFragment base, then
 * its own presenter field.
 */
public final class DetailSettingFragmentMembersInjector implements MembersInjector{

	@Override
	public void injectMembers(Object instance) {
		// The raw MembersInjector hands over an Object, so passing anything other than a
		// DetailSettingFragment fails here with ClassCastException.
		injectFragment((DetailSettingFragment)instance);}
	private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent,DetailSettingPresenter>> parentInjector;
	private final Provider<DetailSettingPresenter> presenterProvider;
	/**
	 * The asserts only run with assertions enabled; otherwise a null provider is accepted and
	 * fails on first use.
	 */
	public DetailSettingFragmentMembersInjector(MembersInjector<MvpDialogFragment<FragmentInjectorComponent,DetailSettingPresenter>> parentInjector,Provider<DetailSettingPresenter> presenterProvider){
    assert parentInjector != null;
    this.parentInjector = parentInjector;
		assert presenterProvider != null;
    this.presenterProvider = presenterProvider;}
	public void injectFragment(DetailSettingFragment instance){
		if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are injected before the presenter is assigned.
    parentInjector.injectMembers(instance);
		instance.presenter = presenterProvider.get();}
	public static MembersInjector<DetailSettingFragment> create(MembersInjector<MvpDialogFragment<FragmentInjectorComponent,DetailSettingPresenter>> parentInjector,Provider<DetailSettingPresenter> presenterProvider){
    return new DetailSettingFragmentMembersInjector(parentInjector,presenterProvider);
	}
}
