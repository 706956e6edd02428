/*
 * Three strings set one by one through setters with no checks. Any field left unset stays null.
 */
package com.selterel.pkroom.pk.bean.user;

/**
 * A sender's family (guild): its id, page url and badge image.
 */
public class FamilyBean {
    private String id;
    private String url;
    private String badge;

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
