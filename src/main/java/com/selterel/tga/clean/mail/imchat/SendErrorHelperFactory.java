/*
 * Dagger-style factory that builds a new SendErrorHelper on every get call, from a Context
 * provider and a Navigator provider.
 */
package com.selterel.tga.clean.mail.imchat;

import android.content.Context;

import com.selterel.tga.clean.navigation.Navigator;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings("unused")
public final class SendErrorHelperFactory implements Factory<SendErrorHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<Navigator> navigatorProvider;

  public SendErrorHelperFactory(
      Provider<Context> contextProvider, Provider<Navigator> navigatorProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SendErrorHelper get() {
    return createErrorHelper();
  }

  /**
   * Each call fetches both dependencies again and constructs a fresh helper; nothing is cached
   * here.
   */
  public SendErrorHelper createErrorHelper() {
    return new SendErrorHelper(contextProvider.get(), navigatorProvider.get());
  }

  public static Factory<SendErrorHelper> create(
      Provider<Context> contextProvider, Provider<Navigator> navigatorProvider) {
    return new SendErrorHelperFactory(contextProvider, navigatorProvider);
  }
}
