/*
 * Stateless static helpers. getUserAgent builds a User-Agent value from the installed package's
 * version name and the device build fields, and copyToClipboard puts plain text on the system
 * clipboard.
 */
package com.selterel.basedata.net;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App details the network layer sends, and the clipboard helper of the profile screens.
 */
public class AppUtils {

    /**
     * "TGA/&lt;version name&gt; (Linux; Android &lt;release&gt;; &lt;model&gt;)", with characters
     * a header can't carry left out.
     */
    public static String getUserAgent(Context context) {
        // Starts empty so a missing or unreadable version still yields an agent, e.g. "TGA/
        // (Linux; Android ...)".
        String versionName = "";
        try {
            String name = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) {
                versionName = name;
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            e.printStackTrace();
        }
        String agent = "TGA/" + versionName + " (Linux; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
        StringBuilder builder = new StringBuilder(agent.length());
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            // Keeps only printable ASCII, 0x20 to 0x7E. A tab or an accented letter in the model
            // name is dropped, because OkHttp rejects such header values.
            if (c >= '\u0020' && c < '\u007f') {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null. In that case nothing is copied and no error is raised.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
