package com.selterel.pkroom.pk.callback;

/**
 * What the PK page asks of the push screen around it: its button clicks, the user card, the
 * server time and the PK's state.
 */
public interface PkControlCallback {

    void onGiftClick();

    void onCloseClick();

    void setRivalName(String rivalName);

    void showUserCard(int uid, boolean isMine, boolean showSendGift);

    void onChatClick();

    void onActivityCenterClick();

    void onFunctionClick();

    void onPrivateLetterClick();

    void onTaskCenterClick();

    void onShareClick();

    long getServerTime();

    void setEffectOn(boolean on);

    void onEndLiveClick(boolean pkStopped);

    void setPkActive(boolean active);
}
