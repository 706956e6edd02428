/*
 * Describes one hot-fix patch as set-only state: every field has a setter and none has a getter.
 * Its values are therefore read back only through serialization.
 */
package com.selterel.basedomain.entity;

/**
 * 热修复配置：fixType 为 native 或 react，appVersion 适用的版本，downloadUrl 补丁地址，label 补丁标签，packagehash 补丁包的哈希
 */
public class FixConfigBean {
    private String fixType;
    /**
     * Held as an array, so a single patch can list several app versions it applies to.
     */
    private String[] appVersion;
    private String downloadUrl;
    private String label;
    private String packagehash;

    public void setFixType(String fixType) {
        this.fixType = fixType;
    }

    public void setAppVersion(String[] appVersion) {
        this.appVersion = appVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackagehash(String packagehash) {
        this.packagehash = packagehash;
    }
}
