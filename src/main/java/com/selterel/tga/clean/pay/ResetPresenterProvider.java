/*
 * Holds a public, mutable provider for the reset presenter, which callers assign and read.
 */
package com.selterel.tga.clean.pay;

import javax.inject.Provider;

public final class ResetPresenterProvider {
    public Provider<ResetExchangeXCoinPwdPresenter> presenterProvider;
}
