package com.selterel.pkroom.pk.callback;

/**
 * Commands that drive the PK control panel, from showing and scoring through countdown, result,
 * end and reset.
 */
public interface PkControlCallback {

    void showPanel();

    void dismiss();

    void showMessage(String s);

    void updateScore(int i, boolean b, boolean isFirst);

    void startCountdown();

    void stopCountdown();

    void showResult();

    void hidePanel();

    void onPkEnd();

    void reset();

    long getRemainingTime();

    void setVisible(boolean isVisible);

    void setMuted(boolean isMuted);

    void setEnabled(boolean isEnabled);
}
