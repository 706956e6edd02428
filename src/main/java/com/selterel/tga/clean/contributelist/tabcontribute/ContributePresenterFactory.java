/*
 * A Dagger factory that builds a ContributePresenter through its constructor from three providers.
 * It then runs the members injector on the new presenter, so field injection is done before the
 * instance is returned. get and createInstance build a new presenter on each call, and create is
 * the static way to obtain the factory.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.rank.RankUseCase;
import com.selterel.tga.clean.di2.PresenterDependencies;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContributePresenterFactory implements Factory {
	  private final MembersInjector<ContributePresenter> membersInjector;

	private final Provider<PresenterDependencies> repositoryProvider;
	private final Provider<RankListFetch> rankUseCaseProvider;
	private final Provider<RankUseCase> contributeUseCaseProvider;

	@Override
	public Object get() {
		return createInstance();
	}

	public ContributePresenterFactory(MembersInjector<ContributePresenter> membersInjector, Provider<PresenterDependencies> repositoryProvider, Provider<RankListFetch> rankUseCaseProvider, Provider<RankUseCase> contributeUseCaseProvider) {
		// These null checks are asserts, so they only run when JVM assertions are enabled.
		// Otherwise a null provider is stored and fails later, when createInstance calls get on
		// it.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert repositoryProvider != null;
		this.repositoryProvider = repositoryProvider;
		assert rankUseCaseProvider != null;
		this.rankUseCaseProvider = rankUseCaseProvider;
		assert contributeUseCaseProvider != null;
		this.contributeUseCaseProvider = contributeUseCaseProvider;
	}

	/**
	 * Each call asks every provider again, so whether instances are shared depends on the
	 * providers themselves.
	 */
	public ContributePresenter createInstance() {
		ContributePresenter presenter =
				new ContributePresenter(repositoryProvider.get(), rankUseCaseProvider.get(), contributeUseCaseProvider.get());
		membersInjector.injectMembers(presenter);
		return presenter;
	}

	public static Factory<ContributePresenter> create(MembersInjector<ContributePresenter> membersInjector, Provider<PresenterDependencies> repositoryProvider, Provider<RankListFetch> rankUseCaseProvider, Provider<RankUseCase> contributeUseCaseProvider) {
		return new ContributePresenterFactory(membersInjector, repositoryProvider, rankUseCaseProvider, contributeUseCaseProvider);
	}
}
