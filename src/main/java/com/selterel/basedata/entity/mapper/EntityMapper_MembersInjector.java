/*
 * Dagger members injector for the data-layer EntityMapper, a subclass of the domain EntityMapper
 * with the same simple name, hence the fully qualified types. Injection runs in two steps: the
 * supertype injector fills the inherited members, then domainMapper is set from its provider.
 */
package com.selterel.basedata.entity.mapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base mapper's members first (its session), then EntityMapper's domain mapper, which
 * builds the signed-in user's sender info.
 */
public final class EntityMapper_MembersInjector implements MembersInjector<EntityMapper> {
  private final MembersInjector<com.selterel.basedomain.entity.EntityMapper> supertypeInjector;
  private final Provider<com.selterel.basedomain.entity.EntityMapper> domainMapperProvider;

  public EntityMapper_MembersInjector(MembersInjector<com.selterel.basedomain.entity.EntityMapper> supertypeInjector,
                                      Provider<com.selterel.basedomain.entity.EntityMapper> domainMapperProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert domainMapperProvider != null;
    this.domainMapperProvider = domainMapperProvider;
  }

  @Override
  public void injectMembers(EntityMapper instance) {
    // Fails fast before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members go first, so they are in place before the subclass field is set.
    supertypeInjector.injectMembers(instance);
    // The domain mapper is a separate object obtained from the provider, not this instance. The
    // field must be accessible from this package for the direct write.
    instance.domainMapper = domainMapperProvider.get();
  }

  public static MembersInjector<EntityMapper> create(MembersInjector<com.selterel.basedomain.entity.EntityMapper> supertypeInjector,
                                                     Provider<com.selterel.basedomain.entity.EntityMapper> domainMapperProvider) {
    return new EntityMapper_MembersInjector(supertypeInjector, domainMapperProvider);
  }
}
