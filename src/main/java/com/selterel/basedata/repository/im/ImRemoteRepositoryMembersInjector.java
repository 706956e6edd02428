/*
 * Chains two injection steps on one instance: the BaseRepository injector, then a direct write of
 * imRepository from the ImDao provider.
 */
package com.selterel.basedata.repository.im;

import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedomain.biz.im.ImDao;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fields of ImRemoteRepository, with the inherited BaseRepository fields handled
 * first.
 */
public final class ImRemoteRepositoryMembersInjector implements MembersInjector<ImRemoteRepository> {
  /**
   * Handles only the members declared on BaseRepository; ImRemoteRepository's own field is set
   * directly in injectMembers.
   */
  private final MembersInjector<BaseRepository> membersInjector;
  /**
   * Queried on every injectMembers call, so each repository receives whatever ImDao the provider
   * returns at that moment.
   */
  private final Provider<ImDao> imProvider;

  public ImRemoteRepositoryMembersInjector(MembersInjector<BaseRepository> membersInjector,
      Provider<ImDao> imProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert imProvider != null;
    this.imProvider = imProvider;
  }

  @Override
  public void injectMembers(ImRemoteRepository instance) {
    // A null instance fails at once with a clear message instead of partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before imRepository.
    membersInjector.injectMembers(instance);
    instance.imRepository = imProvider.get();
  }

  /**
   * Static form of the constructor; the arguments are stored, not called.
   */
  public static MembersInjector<ImRemoteRepository> create(
      MembersInjector<BaseRepository> membersInjector,
      Provider<ImDao> imProvider) {
    return new ImRemoteRepositoryMembersInjector(membersInjector, imProvider);
  }
}
