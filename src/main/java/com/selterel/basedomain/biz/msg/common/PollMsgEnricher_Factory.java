/*
 * Dagger factory that builds a PollMsgEnricher through its injected two-argument constructor, so
 * enrichers created here start with roomId 0 until setRoomId is called. Each get() creates a new
 * instance from fresh provider lookups.
 */
package com.selterel.basedomain.biz.msg.common;

public final class PollMsgEnricher_Factory implements dagger.internal.Factory<PollMsgEnricher> {

    private final javax.inject.Provider<com.selterel.basedomain.api.UserTypeApi> userRepoProvider;
    private final javax.inject.Provider<com.selterel.basedomain.api.VipApi> vipRepoProvider;

    public PollMsgEnricher_Factory(
            javax.inject.Provider<com.selterel.basedomain.api.UserTypeApi> userRepoProvider,
            javax.inject.Provider<com.selterel.basedomain.api.VipApi> vipRepoProvider) {
        // Java assert statements, active only when assertions are enabled; without them a null
        // provider surfaces in get().
        assert userRepoProvider != null;
        this.userRepoProvider = userRepoProvider;
        assert vipRepoProvider != null;
        this.vipRepoProvider = vipRepoProvider;
    }

    @Override
    public PollMsgEnricher get() {
        return new PollMsgEnricher(userRepoProvider.get(), vipRepoProvider.get());
    }

    /**
     * Static entry point that behaves the same as calling the constructor directly.
     */
    public static dagger.internal.Factory<PollMsgEnricher> create(
            javax.inject.Provider<com.selterel.basedomain.api.UserTypeApi> userRepoProvider,
            javax.inject.Provider<com.selterel.basedomain.api.VipApi> vipRepoProvider) {
        return new PollMsgEnricher_Factory(userRepoProvider, vipRepoProvider);
    }
}
