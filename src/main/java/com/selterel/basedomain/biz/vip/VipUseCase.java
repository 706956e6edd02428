/*
 * Wraps one VipConfigUseCase with two ways to load VIP configs and an emoji lookup. fetchConfigs
 * leaves refresh at false and passes no callback, so its result is not reported to anyone.
 * fetchConfigsWithCallback sets refresh to true and passes the caller's callback. getEmoji
 * delegates to getEmojis.
 */
package com.selterel.basedomain.biz.vip;

import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.clean.VipConfigs;

import javax.inject.Inject;

public class VipUseCase extends CompositeUseCase<RequestParams, Callback2> {

    /**
     * The constructor sets this instance, and all three methods run through it.
     */
    private VipConfigUseCase useCase;

    @Inject
    public VipUseCase(VipConfigUseCase useCase) {
        this.useCase = useCase;
    }

    public void fetchConfigs() {
        useCase.execute(new VipConfigUseCase.Params(), null);
    }

    public void fetchConfigsWithCallback(VipConfigUseCase.Callback2 callback) {
        VipConfigUseCase.Params params = new VipConfigUseCase.Params();
        params.setRefresh(true);
        useCase.execute(params, callback);
    }

    public VipConfigs.Emojis getEmoji(int preActivePos) {
        return useCase.getEmojis(preActivePos);
    }
}
