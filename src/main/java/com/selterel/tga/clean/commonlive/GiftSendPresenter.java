/*
 * Turns the outcome of a gift send into user feedback and a local chat message.
 * handleSendException maps a failure code to a toast, a login redirect, or the lack-of-coin
 * dialog. sendGift may show a success toast, then runs a chain on the io scheduler: it updates the
 * cached balance for cost type 1, builds a PollMsgBean with buildPollMessage, passes it through
 * the room's stealthy enricher, adjusts it, and enqueues it in LocalMsgQueue. setFragmentManager
 * must be called before the lack-of-coin dialog can appear, and sportRoomId and roomIdOverride
 * change the queued message.
 */
package com.selterel.tga.clean.commonlive;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.entity.BoxItem;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.LuckyItem;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.StealthyInfo;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.UserInfoProfilesBean;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.rx.WeakSubscriber;
import com.selterel.livecore.domain.entity.MedalEntity;
import com.selterel.livecore.domain.entity.StealthyEntity;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.livearch.utils.ToastUtils;
import com.selterel.sputils.util.NumberConverter;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.view.LackOfCoinDialog;
import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GiftSendPresenter extends BasePresenter2<GiftSendPresenter.View2> {
    private boolean enabled = false;
    private UserInfoUseCase giftUseCase;
    private PollMsgEnricherProvider stealthyProvider;
    private LocalMsgQueue messageSender;
    private EntityMapper entityMapper;
    private Navigator loginNavigator;
    /**
     * Its user session is read and rewritten when a gift paid with cost type 1 changes the
     * balance.
     */
    private BaseApi userCache;

    /**
     * 直接发送到某个房间
     */
    private String roomIdOverride;

    /**
     * Stays null until setFragmentManager is called, and while it is null showLackOfCoinDialog
     * does nothing.
     */
    private FragmentManager fragmentManager;

    /**
     * Created lazily on first use and then reused, so repeated code 6 failures reuse one dialog
     * instead of creating new ones.
     */
    private LackOfCoinDialog lackCoinDialog;

    /**
     * 体育赛事房间号，不为空时写入本地消息
     */
    private String sportRoomId;

    @Inject
    public GiftSendPresenter(PresenterDependencies dependencies, Navigator navigator, UserInfoUseCase userInfoUseCase, PollMsgEnricherProvider stealthyProvider
            , LocalMsgQueue localMsgQueue, EntityMapper entityMapper, BaseApi baseApi) {
        // The same dependencies go to BasePresenter2, which supplies getUserInfo, getContext,
        // addSubscription and userManager, and are also kept in the fields above.
        super(dependencies, navigator, userInfoUseCase, stealthyProvider, localMsgQueue, entityMapper, baseApi);
        this.giftUseCase = userInfoUseCase;
        this.stealthyProvider = stealthyProvider;
        this.entityMapper = entityMapper;
        this.messageSender = localMsgQueue;
        this.loginNavigator = navigator;
        this.userCache = baseApi;
    }

    /**
     * 获取用户余额
     */
    public double getUserBalance() {
        // The balance is stored as a string, so a missing user, missing profiles, an empty string
        // or an unparsable string all give 0: "12.5" gives 12.5, while "abc" throws
        // NumberFormatException, which is caught, and 0 is returned.
        UserInfoBean userInfoBean = getUserInfo();
        UserInfoProfilesBean userInfoProfilesBean = userInfoBean != null ? userInfoBean.getProfiles() : null;
        double balance = 0;
        if (userInfoProfilesBean != null) {
            String balanceStr = userInfoProfilesBean.getUserbalance();
            try {
                if (!TextUtils.isEmpty(balanceStr)) {
                    balance = Double.valueOf(balanceStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return balance;
    }


    public void handleSendException(SendException sendException) {
        LogUtil.log("exception: " + sendException.toString());
        // Codes other than 2, 3, 6, 7, 8 and 9, such as 0 or 4, fall to the default send_fail
        // toast.
        switch (sendException.getCode()) {
            case 2:
                ToastUtils.showMessageRes(getContext(), R.string.black_number);
                break;
            case 3:
                ToastUtils.showMessageRes(getContext(), R.string.no_login);
                // The toast is shown first, then the login screen is opened.
                loginNavigator.gotoLogin(getContext(), true);
                break;
            case 6:
                ToastUtils.showMessageRes(getContext(), R.string.lack_balance);
                // 显示余额不足弹层
                showLackOfCoinDialog();
                break;
            case 7:
                ToastUtils.showMessageRes(getContext(), R.string.lack_dou);
                break;
            case 8:
                ToastUtils.showMessageRes(getContext(), R.string.lack_storage);
                break;
            case 9:
                ToastUtils.showMessageRes(getContext(), R.string.lack_storage_for_free_gift);
                break;
            default:
                ToastUtils.showMessageRes(getContext(), R.string.send_fail);
        }
    }

    /**
     * 送礼成功后将结果转换为Poll消息，作为本地消息入队
     */
    public void sendGift(SendResult sendResult, final SendGiftReq req) {
        // The toast appears only when profiles exist and the combo count is 0 or less: a send with
        // combo 3, or a result without profiles, shows no toast.
        if (sendResult.getProfiles() != null && sendResult.getProfiles().getCombo() <= 0) { //连击数不大于0时提示送礼成功
            ToastUtils.showMessageRes(getContext(), R.string.send_gift_success);
        }
        // addSubscription ties the chain to the presenter. Because of subscribeOn, the map step
        // with its cache write runs on an io thread before the message is built.
        addSubscription(Observable.just(sendResult)
                .map(new Func1<Object, PollMsgBean>() {
                    @Override
                    public PollMsgBean call(Object sendResult) {
                        //costType为1时更新缓存中的余额
                        SendResult realResult = (SendResult) sendResult;
                        // The server balance is written back as text, for example 88.0 becomes
                        // "88.0", which getUserBalance later parses back to 88.0.
                        if (realResult != null && realResult.getCostType() == 1) {
                            UserInfoBean userInfoBean = userCache.getUserSession().getUserInfo();
                            UserInfoProfilesBean userInfoProfilesBean = userInfoBean != null ? userInfoBean.getProfiles() : null;
                            if (userInfoProfilesBean != null) {
                                userInfoProfilesBean.setUserbalance(String.valueOf(realResult.getBalance()));
                                userCache.getUserSession().saveUserInfo(userInfoBean);
                            }
                        }
                        return buildPollMessage(realResult, req);
                    }
                })
                .flatMap(stealthyProvider.createEnricher(NumberConverter.toNumber(req.getRoomId())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new WeakSubscriber<PollMsgBean>() {
                    @Override
                    public void handleNext(PollMsgBean bean) {
                        super.handleNext(bean);
                        if (messageSender != null && bean != null) {
                            // The type is set to "gift" and is changed to "usergift" only when the
                            // request names a target user id, whose name and uid are then attached
                            // as the target user.
                            bean.setType("gift");
                            if (!TextUtils.isEmpty(req.getTargetUserId())) {
                                UserBean targetUser = new UserBean();
                                targetUser.setUsername(req.getTargetName());
                                targetUser.setUid(req.getTargetUserId());
                                bean.setTargetUser(targetUser);
                                bean.setType("usergift");
                            }
                            bean.setSendSelf(true);
                            // A non-null field overrides the sport room id that buildPollMessage
                            // copied from the result profiles, and a null field leaves that value
                            // in place.
                            if (sportRoomId != null) {
                                bean.setSportRoomId(sportRoomId);
                            }
                            //首先使用roomIdOverride，若为空，则使用原房间号
                            String roomId = TextUtils.isEmpty(roomIdOverride) ? String.valueOf(req.getRoomId()) : roomIdOverride;
                            LocalMessage message = new LocalMessage(NumberConverter.toNumber(roomId), bean);
                            messageSender.enqueue(message);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        super.handleError(e);
                    }
                }));
    }

    /**
     * Copies the send result and request into a self-sent gift message. Balance and inventory are
     * set only when result is 1, and the sender comes from the cached user info.
     */
    private PollMsgBean buildPollMessage(SendResult sendResult, SendGiftReq req) {
        PollMsgBean bean = new PollMsgBean();
        bean.setType("gift");
        bean.setItemType(String.valueOf(req.getItemType()));
        bean.setSendSelf(true);

        // The medal is copied field by field, and the bean keeps no medal when the result has
        // none.
        MedalEntity medal = sendResult.getMedal();
        if (medal != null) {
            MedalBean medalBean = new MedalBean();
            medalBean.setDomain(medal.getDomain());
            medalBean.setFan(medal.getFan());
            medalBean.setLevel(medal.getLevel());
            medalBean.setName(medal.getName());
            medalBean.setRoomId(medal.getRoomId());
            bean.setMedal(medalBean);
        }

        SendResult.ProfilesEntity profiles = sendResult.getProfiles();
        StealthyInfo stealthInfo = null;
        if (profiles != null) {
            // Prefixing with "" turns the converted sport room id back into its decimal string.
            bean.setSportRoomId("" + NumberConverter.toNumber(profiles.getSportRoomId()));
            bean.setPoint(profiles.getPoint());
            bean.setCombo(profiles.getCombo());
            bean.setComboId(profiles.getComboId());
            // The count comes from the request here, but for "flower" items it is replaced below
            // by the remaining inventory.
            bean.setNumber(req.getNumber());
            bean.setSale(profiles.getSale());

            StealthyEntity stealthyEntity = profiles.getStealthy();
            if (stealthyEntity != null) {
                stealthInfo = new StealthyInfo();
                stealthInfo.setAvatar(stealthyEntity.getAvatar());
                stealthInfo.setHide(stealthyEntity.isHide());
                stealthInfo.setNickname(stealthyEntity.getNickname());
            }

            // When profiles exist, box items are always set, possibly as an empty list, and null
            // entries are skipped. Without profiles the bean's box items are left unset.
            List<BoxItem> boxItems = new ArrayList<>();
            List<SendResult.ProfilesEntity.BoxItem> boxItemEntities = profiles.getItemBox();
            if (boxItemEntities != null) {
                for (SendResult.ProfilesEntity.BoxItem boxItemEntity : boxItemEntities) {
                    if (boxItemEntity != null) {
                        BoxItem boxItem = new BoxItem();
                        boxItem.setCount(boxItemEntity.getCount());
                        boxItem.setGiftUrl(boxItemEntity.getGiftUrl());
                        boxItem.setName(boxItemEntity.getName());
                        boxItem.setTitle(boxItemEntity.getTitle());
                        boxItems.add(boxItem);
                    }
                }
            }
            bean.setBoxItems(boxItems);
        }

        // Lucky items are always set, as an empty list when the result has none, and null entries
        // are skipped. Collections.sort orders them by LuckyItem's natural ordering.
        List<LuckyItem> luckyItems = new ArrayList<>();
        if (sendResult.getLuckyGifts() != null) {
            for (SendResult.LuckyItem luckyItemEntity : sendResult.getLuckyGifts()) {
                if (luckyItemEntity != null) {
                    LuckyItem luckyItem = new LuckyItem();
                    luckyItem.setCount(luckyItemEntity.getCount());
                    luckyItem.setTimes(luckyItemEntity.getTimes());
                    luckyItems.add(luckyItem);
                }
            }
            Collections.sort(luckyItems);
        }
        bean.setLuckyItems(luckyItems);

        // For flowers the count shown is the inventory from the result, not the number requested.
        if (req.getItemType().equals("flower")) {
            bean.setNumber(sendResult.getInventory());
        }

        double balance = sendResult.getBalance();
        // A zero balance or a result other than 1 leaves the bean balance unset. Cost type 1 with
        // balance 50 stores 50, while any other cost type with balance 50 stores -1.
        if (balance != 0 && sendResult.getResult() == 1) {
            //根据不同的计费类型给值
            bean.setBalance(sendResult.getCostType() != 1 ? -1 : balance);
        }
        int inventory = sendResult.getInventory();
        // Only a positive inventory on a successful result is recorded: an inventory of 0 or a
        // result other than 1 leaves it unset.
        if (inventory > 0 && sendResult.getResult() == 1) { //变化的礼物库存
            bean.setInventory(inventory);
        }

        //发送者信息
        UserInfoBean userInfoBean = userManager.getUserInfo();
        UserBean userBean = new UserBean();
        userBean.setUsername(userInfoBean.username);
        userBean.setNewGrade(userInfoBean.newGrade);
        userBean.setUid(userInfoBean.uid);
        userBean.setAvatar(userInfoBean.avatar);
        userBean.setStealthy(entityMapper.getAccountStealthyInfo());
        userBean.setStealthy(stealthInfo == null ? entityMapper.getAccountStealthyInfo() : stealthInfo);
        // VIP type and grade from the result replace the grade taken from the cached user info.
        if (profiles != null) {
            userBean.setViptype(profiles.getVipType());
            userBean.setNewGrade(profiles.getNewGrade());
        }
        bean.setUser(userBean);

        return bean;
    }

    /**
     * 显示余额不足Dialog
     */
    private void showLackOfCoinDialog() {
        if (lackCoinDialog == null) {
            lackCoinDialog = new LackOfCoinDialog();
        }
        // Nothing is shown while the dialog is already visible or no FragmentManager has been set.
        if (!lackCoinDialog.isVisible() && fragmentManager != null) {
            lackCoinDialog.show(fragmentManager, LackOfCoinDialog.TAG);
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * It adds nothing to MvpView, so the presenter calls no view methods of its own.
     */
    public interface View2 extends MvpView {

    }
}
