/*
 * Turns a PollMsgBean into an Observable whose emission carries the sender's user type. The type
 * is looked up for the configured room, refined from the sender's stealth, guard and vip fields,
 * and written onto both the user and the bean. When the bean has a positive vip type, a second
 * mapping step sets the user's vip icon from the vip config. The object also works as an RxJava
 * Func1 through call(). roomId must be set before enrich runs, because the lookup uses it.
 */
package com.selterel.basedomain.biz.msg.common;

import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserType;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.sputils.util.Logger2;
import com.selterel.sputils.util.NumberConverter;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class PollMsgEnricher implements Func1 {

    /**
     * Room used for the user type lookup. It stays 0 until setRoomId is called when the object is
     * built through the injected two-argument constructor.
     */
    private int roomId;
    private UserTypeApi userRepo;
    private VipApi vipRepo;

    @Override
    public Object call(Object o) {
        // Casts without a check, so an argument that is not a PollMsgBean throws
        // ClassCastException; the value returned is an Observable, not a bean.
        return enrich((PollMsgBean) o);
    }

    @Inject
    public PollMsgEnricher(UserTypeApi userRepo, VipApi vipRepo) {
        this.userRepo = userRepo;
        this.vipRepo = vipRepo;
    }

    public PollMsgEnricher(UserTypeApi userRepo, VipApi vipRepo, int roomId) {
        this.userRepo = userRepo;
        this.vipRepo = vipRepo;
        setRoomId(roomId);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * A null bean, or a bean without a user, is emitted unchanged as a single item, and that
     * includes null. Otherwise the mapped steps change the bean and its UserBean in place and emit
     * that same bean instance.
     */
    public Observable<PollMsgBean> enrich(final PollMsgBean bean) {
        Observable<PollMsgBean> observable;
        if (bean != null && bean.getUser() != null) {
            final UserBean user = bean.getUser();
            observable = userRepo.getUserType(roomId, NumberConverter.parseInt(user.getUid()))
                    .map(new Func1<UserType, PollMsgBean>() {
                        @Override
                        public PollMsgBean call(UserType type) {
                            Logger2.error("special user type ---------- : " + type.name());
                            // stealth, guard and vip states refine the type reported for the room
                            if (type != UserType.SUPER_MANAGER) {
                                if (user.getStealthy() != null && user.getStealthy().isHide()) {
                                    type = UserType.MYSTERY;
                                } else if (type == UserType.COMMON) {
                                    if (user.getGuardType() == 2 && user.isYearGuard()) {
                                        type = UserType.GOLD_YEAR_GUARD;
                                    } else if (user.getGuardType() == 2 && !user.isYearGuard()) {
                                        type = UserType.GOLD_GUARD;
                                    } else if (user.getGuardType() == 1 && user.isYearGuard()) {
                                        type = UserType.SILVER_YEAR_GUARD;
                                    } else if (user.getGuardType() == 1 && !user.isYearGuard()) {
                                        type = UserType.SILVER_GUARD;
                                    } else if (user.getViptype() == 2) {
                                        type = UserType.PURPLE_VIP;
                                    } else if (user.getViptype() == 1) {
                                        type = UserType.YELLOW_VIP;
                                    }
                                }
                            }
                            user.setUserType(type);
                            bean.setUserType(type);
                            return bean;
                        }
                    });
            // Read once when enrich is called rather than at emission, so later changes to the
            // bean's vip type do not change whether the icon step is added.
            final int vipType = bean.getVipType();
            // only vip messages get the configured vip icon
            if (vipType > 0) {
                observable = observable.map(new Func1<PollMsgBean, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(PollMsgBean pollMsgBean) {
                        // Looked up on each emission. A null config, or a bean whose user is gone,
                        // leaves the icon unchanged.
                        VipConfigs.Configs configs = vipRepo.getVipConfig(vipType);
                        if (configs != null && pollMsgBean.getUser() != null) {
                            UserBean user = pollMsgBean.getUser();
                            user.setVipIcon(configs.getIconUrl());
                            pollMsgBean.setUser(user);
                        }
                        return pollMsgBean;
                    }
                });
            }
        } else {
            observable = Observable.just(bean);
        }
        return observable;
    }
}
