/*
 * Mutable gift holder filled through setters. Only the title, icon url, named user and truncated
 * price can be read back.
 */
package com.selterel.pkroom.pk.bean;

/**
 * How the PK chat shows a gift: its name, title, icon and price, as the host app's gift list gives them.
 */
public class GiftConfigBean {
    private String name;
    private String title;
    private String iconUrl;
    private int costType;
    private double costValue;
    private String namedUser;

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public void setCostValue(double costValue) {
        this.costValue = costValue;
    }

    public String getNamedUser() {
        return namedUser;
    }

    /**
     * The gift's price in whole units of its cost.
     */
    public int getPrice() {
        // The cast drops any fraction, so a costValue of 9.9 gives 9. costType is not consulted,
        // so the same number comes back whatever the cost type.
        return (int) costValue;
    }
}
