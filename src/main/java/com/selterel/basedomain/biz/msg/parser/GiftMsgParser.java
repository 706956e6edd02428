/*
 * Routes gift-related poll messages to listeners through tasks queued with notifyResult. Headline
 * and roll messages, guard purchases and rank notifications go to the callback field, while
 * ordinary gifts and box items go to the GiftListener passed into parse. Lookups through
 * GiftInfoFiller write gift fields onto the bean itself, so later steps and the queued tasks read
 * an already-filled bean. Box messages are split into one cloned bean per item, each priced and
 * delivered on its own.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.text.TextUtils;

import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.basedomain.biz.msg.listener.GiftListener;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.entity.BoxItem;
import com.selterel.basedomain.entity.PollMsgBean;

import java.util.List;

/**
 * 礼物消息解析类
 */
public class GiftMsgParser extends BaseParser<GiftListener> {

    /**
     * Order matters: roll and headline messages, world-broadcast items, other rooms' weekstar and
     * hidden own gifts are consumed first. Then come special sources, boxes and unknown gifts.
     * Guard purchases go to the callback field and the rest to giftListener. Always returns true.
     */
    @Override
    public boolean parse(MsgOptions options, final PollMsgBean bean, final GiftListener giftListener) {
        // Null input is consumed without queuing anything.
        if (options == null || bean == null || giftListener == null) return true;
        // handleRollMessage runs before the item-type check, and its gift lookup can fill the bean
        // even when it returns false.
        if (handleRollMessage(bean)
                || "shijiefeiping".equals(bean.getItemType())) {
            return true;
        }
        // Weekstar messages survive only when options.getRoomId() equals the message's room id.
        if ("weekstar".equals(bean.getType()) && options.getRoomId() != bean.getRoomId()) {
            return true;
        }

        boolean isGuard = bean.isBuyGuard() || bean.isBuyYearGuard() ? true : false;
        // While options are disabled, the sender's own gifts are dropped unless they come from
        // yoyo or are guard purchases.
        if (!options.isEnabled() && bean.isSendSelf() && !bean.isFromYoyo() && !isGuard) {
            return true;
        }
        //先处理特殊消息
        if (!handleSpecialItem(options, bean)) {
            List<BoxItem> boxItems = bean.getBoxItems();
            boolean isBox = boxItems != null && boxItems.size() >= 1 ? true : false;
            if (isBox) {
                // A box is fully handled by its per-item deliveries, so the box bean itself never
                // reaches onGift or the guard check.
                parseBoxItems(boxItems, bean, options, giftListener);
                return true;
            }
            GiftInfoManager.GiftInfo giftInfo = findGiftInfo(bean);

            // An unknown gift is dropped rather than retried; for gift and usergift types the gift
            // list is refreshed so later messages of that item can be resolved.
            if (giftInfo == null) {
                if ("gift".equals(bean.getType()) || "usergift".equals(bean.getType())) {
                    GiftInfoManager.getInstance().refreshGiftList();
                }
                return true;
            }

            // special_gift messages keep the fields filled by the lookup but get no cost values
            // and no rank notification.
            if (!"special_gift".equals(bean.getType())) {
                applyGiftCost(options, giftInfo, bean);
            }
        }
        // A guard purchase never reaches giftListener, even when no callback is set to receive it.
        if (notifyGuard(bean)) {

        } else {
            // This task does not call super.run(), so no onText is sent before onGift.
            notifyResult(new CallbackTask(bean.getDataSource()){
                @Override
                public void run() {
                    giftListener.onGift(bean);
                }
            });
        }
        return true;
    }

    /**
     * 宝盒消息处理
     */
    private void parseBoxItems(List<BoxItem> boxItems, final PollMsgBean bean, MsgOptions options, final GiftListener giftListener) {

        // Combo fields are cleared on the original before cloning so every per-item clone carries
        // zeros.
        bean.setCombo(0);
        bean.setCombocombo(0);
        bean.setComboId(0);

        // 宝盒礼物由一组礼物组成，将礼物拆分来显示
        for (BoxItem boxItem : boxItems) {
            final PollMsgBean bean1 = bean.clone();
            if (bean1 == null) {
                continue;
            }
            // The item type is swapped to the box item's name only for the lookup, which writes
            // that item's name, icons and URL onto the clone, then restored. Example: a box with
            // items A x2 and B x3 yields two clones with number 2 and 3, both keeping the box's
            // item type.
            bean1.setItemType(boxItem.getName());
            GiftInfoManager.GiftInfo giftInfo1 = findGiftInfo(bean1);
            int count = boxItem.getCount();
            bean1.setNumber(count);
            bean1.setItemType(bean.getItemType());
            // An item missing from the gift cache is dropped, like an unknown plain gift.
            if (giftInfo1 == null) {
                continue;
            }
            // Each item is priced on its own clone, so each may queue its own onRank notification.
            applyGiftCost(options, giftInfo1, bean1);
            notifyResult(new CallbackTask(bean.getDataSource()){
                @Override
                public void run() {
                    super.run();
                    giftListener.onGift(bean1);
                }
            });
        }
    }

    /**
     * 处理roll消息
     *
     * @return 消息是否已处理完毕
     */
    private boolean handleRollMessage(final PollMsgBean data) {
        // Without a callback nothing is consumed here, so roll and headline messages fall through
        // to the normal gift flow.
        if (callback == null) {
            return false;
        }
        String type = data.getType();
        if ("headline".equals(type) && data.isOpenGuard()) {
            notifyResult(new CallbackTask(data.getDataSource()){
                @Override
                public void run() {
                    super.run();
                    callback.onHeadline(data);
                }
            });
            return true;
        }
        // rollvip headlines are always announced; the rollwheel, rollbox and interactive headline
        // branches below announce only at the headline position but consume the message either
        // way.
        if ("rollvip".equals(type)) {
            notifyResult(new CallbackTask(data.getDataSource()){
                @Override
                public void run() {
                    super.run();
                    callback.onHeadline(data);
                }
            });
            return true;
        }

        if ("rollwheel".equals(type)) {
            if ("headline".equals(data.getPosition())) {
                notifyResult(new CallbackTask(data.getDataSource()){
                    @Override
                    public void run() {
                        super.run();
                        callback.onHeadline(data);
                    }
                });
            }
            return true;
        }

        if ("rollbox".equals(data.getType())) {
            if ("headline".equals(data.getPosition())) {
                notifyResult(new CallbackTask(data.getDataSource()){
                    @Override
                    public void run() {
                        super.run();
                        callback.onHeadline(data);
                    }
                });
            }
            return true;
        }

        if ("headline".equals(data.getType()) && data.isInteractive()) {
            if ("headline".equals(data.getPosition())) {
                notifyResult(new CallbackTask(data.getDataSource()){
                    @Override
                    public void run() {
                        super.run();
                        callback.onHeadline(data);
                    }
                });
            }
            return true;
        }

        // rollweekstar and rollingusergift messages are consumed only when their gift is known; an
        // unknown gift returns false and parse looks it up again.
        GiftInfoManager.GiftInfo giftInfo = findGiftInfo(data);
        if (giftInfo == null) {
            return false;
        }

        if ("rollweekstar".equals(data.getType())) {
            if ("headline".equals(data.getPosition())) {
                notifyResult(new CallbackTask(data.getDataSource()){
                    @Override
                    public void run() {
                        super.run();
                        callback.onHeadline(data);
                    }
                });
            }
            return true;
        }

        if ("rollingusergift".equals(type)) {
            if ("headline".equals(data.getPosition())) {
                notifyResult(new CallbackTask(data.getDataSource()){
                    @Override
                    public void run() {
                        super.run();
                        callback.onHeadline(data);
                    }
                });
            }
            return true;
        }

        if ("rollingusergift".equals(type)) {
            return true;
        }

        // A plain headline that matched none of the earlier branches only gets the onText delivery
        // from super.run(), with no onHeadline call.
        if ("headline".equals(type)) {
            notifyResult(new CallbackTask(data.getDataSource()){
                @Override
                public void run() {
                    super.run();
                }
            });
            return true;
        }
        return false;
    }

    private GiftInfoManager.GiftInfo findGiftInfo(final PollMsgBean data) {
        // Weekstar messages are looked up under the fixed key "weekstar" instead of their item
        // type.
        final String itemType = !"weekstar".equals(data.getType()) ? data.getItemType() : "weekstar";
        return GiftInfoFiller.fillGiftInfo(data, itemType);
    }

    /**
     * Returns true for every special source, even when type 1 is filtered, so parse skips its box
     * and cost handling for these items.
     */
    private boolean handleSpecialItem(final MsgOptions options, final PollMsgBean data) {
        final String itemType = data.getItemType();
        if (!isSpecialSource(itemType)) {
            return false;
        }
        GiftInfoManager.GiftInfo giftInfo = GiftInfoManager.getInstance().getGiftInfo(itemType);
        if (giftInfo != null) {
            data.setContribution(giftInfo.getExperience());
        }
        // When type 1 is not filtered, host senders get the fixed alias and, lacking an avatar,
        // the user id from options. The type is then changed to chat on the same bean object that
        // the queued rank task holds.
        if (!isFiltered(options, 1)) {
            if (data.isSendHost()) {
                data.setAliaName("主播");
                if (TextUtils.isEmpty(data.getAvatar())) {
                    data.setAvatar(options.getUserId());
                }
            }
            notifyGiftType(data, 1);
            data.setType("chat");
        }
        return true;
    }

    /**
     * The result is true for guards even without a callback, which still stops the giftListener
     * task.
     */
    private boolean notifyGuard(final PollMsgBean bean) {
        boolean isGuard = bean.isBuyGuard() || bean.isBuyYearGuard() ? true : false;
        if (isGuard && callback != null) {
            notifyResult(new CallbackTask(bean.getDataSource()){
                @Override
                public void run() {
                    super.run();
                    callback.onGift(bean);
                }
            });
        }
        return isGuard;
    }

    /**
     * Null options or a null filter mean that no type is filtered.
     */
    private boolean isFiltered(final MsgOptions options, final int type) {
        return options != null && options.getFilter() != null && options.getFilter().filterGiftType(type);
    }

    /**
     * Cost type and contribution are always copied; the money cost only when the cost type is 1.
     */
    private void applyGiftCost(final MsgOptions options, final GiftInfoManager.GiftInfo giftInfo, final PollMsgBean data) {
        if (giftInfo.getCostType() == 1) {
            data.setMoneyCost(giftInfo.getCostValue());
        }
        data.setCostType(giftInfo.getCostType());
        data.setContribution(giftInfo.getExperience());

        // -1000 means no rank notification. Example: kind 1 with cost value 10 and cost type 1
        // gives 2, so onRank(data, 2) is queued unless the filter rejects 2; kinds 2 and 3 give 6
        // only when both consume icon fields are non-empty.
        int notifyType = -1000;
        switch (giftInfo.getKind()) {
            case 0:
            case 1:
            case 5:
                if (giftInfo.getCostValue() > 0.0 && giftInfo.getCostType() == 1) {
                    notifyType = 2;
                } else {
                    notifyType = -1000;
                }
                break;
            case 2:
            case 3:
                // 坐骑进场消息不在此通知
                if ("vehiclejoin".equals(data.getType())) {
                    notifyType = -1000;
                } else if (!TextUtils.isEmpty(giftInfo.getConsumeAppIconUrl()) && !TextUtils.isEmpty(giftInfo.getConsumeAppIcon())) {
                    notifyType = 6;
                }
                break;
            default:
                notifyType = -1000;
                break;
        }
        if (notifyType != -1000 && !isFiltered(options, notifyType)) {
            notifyGiftType(data, notifyType);
        }
    }


    /**
     * With no callback the rank notice is dropped; otherwise the task sends onText first, then
     * onRank with the given type.
     */
    private void notifyGiftType(final PollMsgBean data, final int type) {
        if (callback != null) {
            notifyResult(new CallbackTask(data.getDataSource()){
                @Override
                public void run() {
                    super.run();
                    callback.onRank(data, type);
                }
            });
        }
    }

    /**
     * Exact, case-sensitive match on three item types; null returns false.
     */
    public static boolean isSpecialSource(String type) {
        return "appbs".equals(type) || "thunder".equals(type) || "yomonkey".equals(type);
    }

}
