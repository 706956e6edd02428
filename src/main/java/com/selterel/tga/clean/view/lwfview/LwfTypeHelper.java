/*
 * Maps an animation tag to an integer type: 0 for an empty tag, "lwf_next" or any unknown tag, 1
 * for a fixed set of tags, and 2 for "both".
 */
package com.selterel.tga.clean.view.lwfview;

import android.text.TextUtils;

public class LwfTypeHelper {
    public static int resolveType(String tag) {
        if (TextUtils.isEmpty(tag) || "lwf_next".equals(tag)) {
            return 0;
        }
        if ("box_now".equals(tag) || "cake_now".equals(tag) || "life_now".equals(tag) || "barrage_now".equals(tag) || "middle".equals(tag) || "group_next".equals(tag)) {
            return 1;
        }
        if ("both".equals(tag)) {
            return 2;
        }
        return 0;
    }
}
