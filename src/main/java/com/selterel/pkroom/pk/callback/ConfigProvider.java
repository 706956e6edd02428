package com.selterel.pkroom.pk.callback;

import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.bean.TaskMedalConfigBean;

/**
 * Gift and task medal configuration lookups; gifts are keyed by string id, medals by integer type.
 */
public interface ConfigProvider {

    GiftConfigBean getGiftConfig(String giftId);

    TaskMedalConfigBean getTaskMedalConfig(int type);

    String getGiftUrl(String giftId);

    boolean isSupportedGift(String giftId);

    boolean isFreeGift(String giftId);

    boolean isBackpackGift(String giftId);

    boolean isComboGift(String giftId);
}
