/*
 * Keeps the injected user type and vip APIs and passes them to a new PollMsgEnricher on each call,
 * so each room gets its own enricher with its roomId set at creation.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.api.VipApi;

import javax.inject.Inject;

public class PollMsgEnricherProvider {

    private UserTypeApi userRepo;
    private VipApi vipRepo;

    @Inject
    public PollMsgEnricherProvider(UserTypeApi userRepo, VipApi vipRepo) {
        this.userRepo = userRepo;
        this.vipRepo = vipRepo;
    }

    public PollMsgEnricher createEnricher(int roomId) {
        return new PollMsgEnricher(userRepo, vipRepo, roomId);
    }
}
