/*
 * Dagger members injector for TabContributeListFragment. injectMembers casts its argument and
 * hands it to injectFields, which fills the MvpListFragment fields through the supertype injector
 * and then sets contributePresenter and dp from their providers. create is the static way to
 * obtain the injector with its three dependencies.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills TabContributeListFragment's injected fields: the base fragment's members first, then
 * contributePresenter and dp.
 */
public final class TabContributeListFragmentMembersInjector implements MembersInjector {
	private final MembersInjector<MvpListFragment<RankItem, FragmentInjectorComponent, ContributePresenter>> supertypeInjector;
	private final Provider<ContributePresenter> presenterProvider;
	private final Provider<DensityUtil> helperProvider;

	@Override
	public void injectMembers(Object instance) {
		// Any object that is not a TabContributeListFragment makes the cast throw
		// ClassCastException.
		injectFields((TabContributeListFragment) instance);
	}

	public TabContributeListFragmentMembersInjector(
			MembersInjector<MvpListFragment<RankItem, FragmentInjectorComponent, ContributePresenter>> supertypeInjector, Provider<ContributePresenter> presenterProvider, Provider<DensityUtil> helperProvider) {
		// These null checks are asserts and only run when JVM assertions are enabled.
		assert supertypeInjector != null;
		this.supertypeInjector = supertypeInjector;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert helperProvider != null;
		this.helperProvider = helperProvider;
	}

	public void injectFields(TabContributeListFragment instance) {
		// A null instance is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			this.supertypeInjector.injectMembers(instance);
			// Each injection calls get() on each provider again, so the fragment receives whatever
			// instance the provider supplies at that moment.
			instance.contributePresenter = (this.presenterProvider.get());
			instance.dp = (this.helperProvider.get());
		}
	}

	public static MembersInjector<TabContributeListFragment> create(MembersInjector<MvpListFragment<RankItem, FragmentInjectorComponent, ContributePresenter>> supertypeInjector, Provider<ContributePresenter> presenterProvider, Provider<DensityUtil> helperProvider) {
	return new TabContributeListFragmentMembersInjector(supertypeInjector, presenterProvider, helperProvider);
	}
}
