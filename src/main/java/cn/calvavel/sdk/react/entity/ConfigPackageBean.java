/*
 * Read with Gson in installUpdate; its createTime becomes the stored KEY_CURRENT_ZIP_TIME.
 */
package cn.calvavel.sdk.react.entity;

/**
 * The config.json that travels inside a bundle package.
 */
public class ConfigPackageBean {

    private String createTime;

    public String getCreateTime() {
        return createTime;
    }
}
