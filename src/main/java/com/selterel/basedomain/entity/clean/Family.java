/*
 * A plain holder for a numeric familyID and the domain and badge strings, with no validation;
 * familyID is 0 and the strings are null until set.
 */
package com.selterel.basedomain.entity.clean;

public class Family {
    private int familyID;
    private String domain;
    private String badge;

    public int getFamilyID() {
        return familyID;
    }

    public void setFamilyID(int familyID) {
        this.familyID = familyID;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }
}
