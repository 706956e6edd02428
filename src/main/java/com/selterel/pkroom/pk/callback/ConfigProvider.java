package com.selterel.pkroom.pk.callback;

import com.selterel.pkroom.pk.bean.GiftConfigBean;
import com.selterel.pkroom.pk.bean.TaskMedalConfigBean;

/**
 * Gift and task medal configuration lookups, keyed by gift id and medal type, and user lookups
 * keyed by uid.
 */
public interface ConfigProvider {

    GiftConfigBean getGiftConfig(String giftId);

    TaskMedalConfigBean getTaskMedalConfig(int type);

    String getGiftUrl(String giftId);

    boolean isSuperManager(String uid);

    boolean isManager(String uid);

    boolean isBackpackGift(String giftId);

    boolean isComboGift(String giftId);
}
