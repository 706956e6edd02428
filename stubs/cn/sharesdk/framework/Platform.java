/*
 * Stand-in for the ShareSDK social share/login library (not served): every platform answers as an
 * unavailable one. Authorisation is never valid, and showUser/share report onError (on the main
 * thread), so the app's own failure paths run.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return false;
    }

    /**
     * This is always false here; ShareSDK reports whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return false;
    }

    /**
     * This does nothing here; in ShareSDK it clears the platform's stored authorisation.
     */
    public void removeAccount(boolean removeCookie) {
    }

    /**
     * This is ignored here; in ShareSDK it turns client single sign-on off or on.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    private void fail(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new IllegalStateException(name + " is not available"));
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int type) {
            values.put("shareType", type);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            values.put("site", site);
        }
    }
}
