/*
 * Fills a selector's two Lazy source fields from two providers. Each injectMembers call wraps the
 * providers in new Lazy wrappers, so the cache belongs to that one selector, and whether two
 * selectors end up with the same source depends on the providers.
 */
package com.selterel.basedata.repository.message;

import com.selterel.basedomain.api.view.UserView;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MessageDataSourceSelectorMembersInjector implements MembersInjector<MessageDataSourceSelector> {
  private final Provider<UserView> primarySourceProvider;
  private final Provider<UserView> secondarySourceProvider;

  public MessageDataSourceSelectorMembersInjector(Provider<UserView> primarySourceProvider,
      Provider<UserView> secondarySourceProvider) {
    // Assertions run only when enabled, so a null provider may pass through unchecked.
    assert primarySourceProvider != null;
    this.primarySourceProvider = primarySourceProvider;
    assert secondarySourceProvider != null;
    this.secondarySourceProvider = secondarySourceProvider;
  }

  @Override
  public void injectMembers(MessageDataSourceSelector instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider on the first get() and caches the result. A source that
    // is never selected is never built, and repeated selection returns the same instance.
    instance.primarySource = DoubleCheck.lazy(primarySourceProvider);
    instance.secondarySource = DoubleCheck.lazy(secondarySourceProvider);
  }

  public static MembersInjector<MessageDataSourceSelector> create(
      Provider<UserView> primarySourceProvider,
      Provider<UserView> secondarySourceProvider) {
    // Argument order matters: the first provider backs primarySource, which is the one chosen for
    // the web socket key.
    return new MessageDataSourceSelectorMembersInjector(
        primarySourceProvider, secondarySourceProvider);
  }
}
