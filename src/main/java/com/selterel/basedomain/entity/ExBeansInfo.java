/*
 * Plain holder for a user's coin figures: the usable and unusable counts, whether the user is an
 * institution anchor, that anchor's coin limit, the coins already exchanged and the coins still
 * exchangeable today. It has only get/set pairs, with no checks and no fields derived from others.
 */
package com.selterel.basedomain.entity;

public class ExBeansInfo {
    private int xcoin; //用户可用龙币数
    private int coin; //用户不可用龙币数
    private boolean isOrgAnchor; //是否为机构主播
    private int orgLimitedCoin; // 机构主播用户龙币额度
    private int aleadyExchangeCoin; // 该用户累计兑换的龙币
    private int leftExchangeCoin; //本日可兑换龙币余额

    public int getXcoin() {
        return xcoin;
    }

    public void setXcoin(int xcoin) {
        this.xcoin = xcoin;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * The accessors keep the field's "is" prefix and add another, so callers use isIsOrgAnchor and
     * setIsOrgAnchor.
     */
    public boolean isIsOrgAnchor() {
        return isOrgAnchor;
    }

    public void setIsOrgAnchor(boolean isOrgAnchor) {
        this.isOrgAnchor = isOrgAnchor;
    }

    public int getOrgLimitedCoin() {
        return orgLimitedCoin;
    }

    public void setOrgLimitedCoin(int orgLimitedCoin) {
        this.orgLimitedCoin = orgLimitedCoin;
    }

    public int getAleadyExchangeCoin() {
        return aleadyExchangeCoin;
    }

    public void setAleadyExchangeCoin(int aleadyExchangeCoin) {
        this.aleadyExchangeCoin = aleadyExchangeCoin;
    }

    public int getLeftExchangeCoin() {
        return leftExchangeCoin;
    }

    public void setLeftExchangeCoin(int leftExchangeCoin) {
        this.leftExchangeCoin = leftExchangeCoin;
    }
}
