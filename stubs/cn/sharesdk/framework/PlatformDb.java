/*
 * Stand-in for the ShareSDK social share/login library (not served): a platform's stored account.
 * No platform is ever authorised here, so every field is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /**
     * This is null here, while ShareSDK returns the token saved by authorisation.
     */
    public String getToken() {
        return null;
    }

    public String getTokenSecret() {
        return null;
    }

    public long getExpiresIn() {
        return 0;
    }

    public long getExpiresTime() {
        return 0;
    }

    public String getPlatformNname() {
        return platformName;
    }

    public int getPlatformVersion() {
        return 0;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getUserGender() {
        return null;
    }
}
