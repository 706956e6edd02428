/*
 * Wraps one private SharedPreferences file with a static get and put per type, plus remove. Each
 * call looks the file up again from the context, and every write is a single-key edit applied
 * asynchronously. All callers share the same keys in one file, so two callers using one key
 * overwrite each other.
 */
package com.selterel.tga.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences ("plu_config", the file the account keys live in).
 * Every method takes the context; getInstance only gives callers an object to call them on.
 */
public class SharedPrefsHelper {

    /**
     * Renaming the file makes every stored key read back as its default, since the old file is no
     * longer opened.
     */
    private static final String NAME = "plu_config";
    private static SharedPrefsHelper instance;

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper();
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app. Android caches the SharedPreferences object
        // per name, so looking it up on each call stays cheap.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once, so a get right after sees the value, but it writes to
        // disk later. A process killed before that write loses the value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Asking for a key under another type than it was stored with throws ClassCastException
        // instead of returning the default.
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // After removal, every getter returns its defValue for this key.
        prefs(context).edit().remove(key).apply();
    }
}
