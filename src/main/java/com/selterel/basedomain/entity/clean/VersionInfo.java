/*
 * Holds a version check reply: a description, a version, a URL and an update flag read from the
 * JSON key update. It decides whether the built-in version 4.5.7 is behind the server's version.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.selterel.sputils.util.Logger2;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionInfo implements Serializable {
    private String description;
    private String version;
    private String url;
    @SerializedName( "update" )
    private boolean updateX;

    /**
     * Splits both versions on dots and compares the first three parts, deciding at the first part
     * that differs. For example, 4.6.0 gives 5 < 6, so true, and 4.5.7 gives false. 4.5 matches
     * the first two parts and has no third, so false. An empty or null version returns true. A
     * version made only of dots splits to nothing and falls to a plain inequality test.
     */
    public boolean isNeedUpdate() {
        boolean needUpdate = true;
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty("4.5.7")) {
            return needUpdate;
        }

        // A part that is not a number throws NumberFormatException, as when 4.5.beta compares beta
        // with 7. The catch then returns true whenever the text differs from 4.5.7.
        try {
            String[] verNow = "4.5.7".split("\\.");
            for (String v : verNow) {
                // Logs each part at error level on every call.
                Logger2.error("verNow-" + v);
            }
            String[] verSer = version.split("\\.");
            for (String v : verSer) {
                Logger2.error("verSer-" + v);
            }
            if (verNow.length == 0 || verSer.length == 0) {
                needUpdate = !version.equals("4.5.7");
            } else if (verNow.length > 0 && verSer.length > 0 && !verNow[0].equals(verSer[0])) {
                needUpdate = Integer.valueOf(verNow[0]) < Integer.valueOf(verSer[0]);
            } else if (verNow.length > 1 && verSer.length > 1 && !verNow[1].equals(verSer[1])) {
                needUpdate = Integer.valueOf(verNow[1]) < Integer.valueOf(verSer[1]);
            } else if (verNow.length > 2 && verSer.length > 2 && !verNow[2].equals(verSer[2])) {
                needUpdate = Integer.valueOf(verNow[2]) < Integer.valueOf(verSer[2]);
            } else {
                needUpdate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            needUpdate = !version.equals("4.5.7");
        }

        return needUpdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription( String description ) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion( String version ) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl( String url ) {
        this.url = url;
    }

    /**
     * Returns the server's update flag as parsed. isNeedUpdate does not read it.
     */
    public boolean isUpdateX() {
        return updateX;
    }

    public void setUpdateX( boolean updateX ) {
        this.updateX = updateX;
    }
}
