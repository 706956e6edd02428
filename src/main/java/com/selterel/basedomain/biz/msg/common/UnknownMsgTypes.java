/*
 * Reads a comma-separated message type configuration from PrefStore under key_unknown_msgtype,
 * groups the types by version, and returns the types whose version sorts after 4.5.7. The map is
 * parsed on the first getLegacyMsgTypes call and cached in typeGroups. Because of that cache,
 * later changes to the stored string are not seen by the same instance.
 */
package com.selterel.basedomain.biz.msg.common;

import android.text.TextUtils;

import com.selterel.basedomain.store.PrefStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnknownMsgTypes {

    private PrefStore configStore;

    public UnknownMsgTypes(PrefStore configStore) {
        this.configStore = configStore;
    }

    /**
     * Message types whose version is newer than 4.5.7.
     */
    public List<String> getLegacyMsgTypes() {
        List<String> types = new ArrayList<>();
        for (Map.Entry<String, List<String>> typeMap : getTypeMap().entrySet()) {
            String vs = typeMap.getKey();
            List<String> msgTypes = typeMap.getValue();
            // Versions are compared part by part, numeric parts by value and others ignoring case.
            // For example, "4.5.8" is included, while "4.5.7" itself and an empty version are not.
            if (!TextUtils.isEmpty(vs) && compareVersion("4.5.7", vs) < 0
                    && msgTypes != null) {
                types.addAll(msgTypes);
            }
        }
        return types;
    }

    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            int c;
            if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
                // The lookahead keeps the last character, so "007" becomes "7" and "000" becomes
                // "0" instead of an empty string.
                String na = pa[i].replaceFirst("^0+(?=.)", "");
                String nb = pb[i].replaceFirst("^0+(?=.)", "");
                c = na.length() != nb.length() ? na.length() - nb.length() : na.compareTo(nb);
            } else {
                c = pa[i].compareToIgnoreCase(pb[i]);
            }
            if (c != 0) {
                return c;
            }
        }
        return pa.length - pb.length;
    }

    private Map<String, List<String>> typeGroups;

    private Map<String, List<String>> getTypeMap() {
        if (typeGroups == null) {
            typeGroups = parseTypeMap(configStore.getStringOr("key_unknown_msgtype", null));
        }
        return typeGroups;
    }

    // config is "msgType:version" pairs separated by commas, grouped here by version
    private Map<String, List<String>> parseTypeMap(String config) {
        typeGroups = new HashMap<>();
        if (TextUtils.isEmpty(config)) {
            return typeGroups;
        }

        String[] groups = config.split(",");
        if (groups != null && groups.length > 0) {
            for (String group : groups) {
                String[] typeGroup = group.split(":");
                // Pieces without exactly one colon are skipped, such as "a:1:2", "a", or "a:",
                // since split drops the trailing empty string. Pieces with an empty type or
                // version, such as ":4.6", are dropped by the next check.
                if (typeGroup != null && typeGroup.length == 2) {
                    String msgType = typeGroup[0];
                    String vs = typeGroup[1];
                    if (!TextUtils.isEmpty(msgType) && !TextUtils.isEmpty(vs)) {
                        List<String> list;
                        // For example, "a:4.6,b:4.6,c:4.5" yields {"4.6": [a, b], "4.5": [c]}. A
                        // type repeated under the same version is added twice.
                        if (!typeGroups.containsKey(vs)) {
                            list = new ArrayList<>();
                            typeGroups.put(vs, list);
                        } else {
                            list = typeGroups.get(vs);
                        }
                        list.add(msgType);
                    }
                }
            }
        }
        return typeGroups;
    }
}
