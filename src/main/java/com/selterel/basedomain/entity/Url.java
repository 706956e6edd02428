/*
 * Holds a security URL, a resolution and an id as strings, with get/set pairs and a debug
 * toString. The field names start with capital letters.
 */
package com.selterel.basedomain.entity;

public class Url {

    private String SecurityUrl;
    private String Resolution;
    private String Id;

    public void setSecurityUrl(String SecurityUrl) {
        this.SecurityUrl = SecurityUrl;
    }

    public String getSecurityUrl() {
        return SecurityUrl;
    }

    public void setResolution(String Resolution) {
        this.Resolution = Resolution;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    @Override
    public String toString() {
        return "Url{" +
                "SecurityUrl='" + SecurityUrl + '\'' +
                ", Resolution='" + Resolution + '\'' +
                ", Id='" + Id + '\'' +
                '}';
    }
}
