/*
 * Fills the injectable fields of a ChallengeDialogFragment. It first runs the injector for its
 * MvpDialogFragment supertype, then stores a MissionPresenter from the provider in the fragment's
 * presenter field. The constructor and create only keep the two collaborators, and each
 * injectMembers call asks the provider again.
 */
package com.selterel.tga.clean.roomtask.challenges;

import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChallengeDialogFragment_MembersInjector implements MembersInjector<ChallengeDialogFragment> {
  private final MembersInjector<MvpDialogFragment<FragmentInjectorComponent, MissionPresenter>> supertypeInjector;
  private final Provider<MissionPresenter> presenterProvider;

  public ChallengeDialogFragment_MembersInjector(MembersInjector<MvpDialogFragment<FragmentInjectorComponent, MissionPresenter>> supertypeInjector, Provider<MissionPresenter> presenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null collaborator
    // shows up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ChallengeDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ChallengeDialogFragment> create(MembersInjector<MvpDialogFragment<FragmentInjectorComponent, MissionPresenter>> supertypeInjector, Provider<MissionPresenter> presenterProvider) {
    return new ChallengeDialogFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
}
