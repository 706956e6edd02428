/*
 * Holder with getters only; needUpdate rejects it when downloadUrl or packageHash is empty or
 * appVersion is null.
 */
package cn.calvavel.sdk.react.entity;

/**
 * A React bundle update offered by api/device/hotfix: the app versions it applies to, where to
 * download it and the MD5 of the download.
 */
public class HotFixBean {

    /**
     * Compared exactly with versionName, so "2.2" doesn't match "2.2.0".
     */
    private String[] appVersion;
    private String downloadUrl;
    private String packageHash;

    public String[] getAppVersion() {
        return appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageHash() {
        return packageHash;
    }
}
