/*
 * Dagger factory that builds a PollMsgEnricherProvider from two javax.inject Providers. It asks
 * each provider for its API on every get(), so every call yields a new PollMsgEnricherProvider.
 */
package com.selterel.basedomain.biz.msg.common;

public final class PollMsgEnricherProvider_Factory implements dagger.internal.Factory<PollMsgEnricherProvider> {

    private final javax.inject.Provider<com.selterel.basedomain.api.UserTypeApi> userRepoProvider;
    private final javax.inject.Provider<com.selterel.basedomain.api.VipApi> vipRepoProvider;

    public PollMsgEnricherProvider_Factory(javax.inject.Provider<com.selterel.basedomain.api.UserTypeApi> userRepoProvider, javax.inject.Provider<com.selterel.basedomain.api.VipApi> vipRepoProvider) {
        // These null checks are Java assert statements, which run only when assertions are
        // enabled; otherwise a null provider is stored and fails later, in get().
        assert userRepoProvider != null;
        this.userRepoProvider = userRepoProvider;
        assert vipRepoProvider != null;
        this.vipRepoProvider = vipRepoProvider;
    }

    @Override
    public PollMsgEnricherProvider get() {
        return new PollMsgEnricherProvider(userRepoProvider.get(), vipRepoProvider.get());
    }

    /**
     * Static entry point that behaves the same as calling the constructor directly.
     */
    public static dagger.internal.Factory<PollMsgEnricherProvider> create(javax.inject.Provider<com.selterel.basedomain.api.UserTypeApi> userRepoProvider, javax.inject.Provider<com.selterel.basedomain.api.VipApi> vipRepoProvider) {
        return new PollMsgEnricherProvider_Factory(userRepoProvider, vipRepoProvider);
    }
}
