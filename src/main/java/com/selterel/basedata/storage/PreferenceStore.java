/*
 * Wraps Android SharedPreferences in two styles that share one static preferences handle:
 * Context-taking static helpers and instance methods on a singleton. The static helpers open
 * "plu_config" only when no handle exists yet, while open and getDefault re-point the handle.
 * Instance methods therefore need open or getDefault to have run first, and both styles act on the
 * file opened last. Instance string reads decode an optional expiry header and delete expired
 * values. Sync writers commit before returning, and the others apply, which updates memory at once
 * and writes in the background.
 */
package com.selterel.basedata.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferenceStore {
    /**
     * Static, so a single handle serves the singleton and every static helper.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PreferenceStore instance = null;

    public static PreferenceStore getDefault(Context context) {
        return open(context, "plu_config");
    }

    /**
     * Every call reassigns the shared handle and editor even when the singleton already exists;
     * for example, open(ctx, "a") followed by open(ctx, "b") leaves all instance methods using
     * "b".
     */
    public static PreferenceStore open(Context context, String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public static void setBooleanSync(Context context, String key, boolean value) {
        // Opens "plu_config" only if nothing is open yet; after open was called with another name,
        // this and the other static helpers act on that file instead.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        // commit writes to disk before returning, whereas setBooleanAsync's apply returns at once
        // and writes in the background.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void setBooleanAsync(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void setObject(Context context, String key, Object value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        // Stored as a Gson JSON string, which getObject parses back.
        String json = gson.toJson(value);
        sharedPreferences.edit().putString(key, json).apply();
    }

    public static <T> T getObject(Context context, String key, Class<T> t) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        Object object = null;
        try {
            Gson gson = new Gson();
            // A missing key yields "", for which Gson returns null; malformed JSON is caught and
            // printed, also giving null. The cast to T is unchecked.
            object = gson.fromJson(sharedPreferences.getString(key, ""), t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) object;
    }

    public static ArrayList<Integer> getIntegerList(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        ArrayList<Integer> setsList = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic element type so Gson decodes
            // the elements as Integer; a missing key or bad JSON gives null as in getObject.
            Type type = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            setsList = gson.fromJson(sharedPreferences.getString(key, ""), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return setsList;
    }

    public static void setString(Context context, String key, String value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defValue);
    }

    public static void setIntSync(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void setIntAsync(Context context, String key, int value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defValue);
    }

    /**
     * Boxes the stored long, or defValue, into a Long, so the result is never null.
     */
    public static Long getLong(Context context, String key, long defValue) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defValue);
    }

    public static void setLongSync(Context context, String key, long value) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void removeKey(Context context, String key) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        // Commits the removal, so the key is gone from disk when this returns.
        sharedPreferences.edit().remove(key).commit();
    }

    // Values may carry a "<13-digit millis>-<seconds> " header that marks when they expire
    private static class ExpiryCodec {

        private static final char TIMESTAMP_SEPARATOR = ' ';
        private static final char TIMESTAMP_SEPARATOR_DASH = '-';

        private static boolean isExpired(String string) {
            return checkExpired(string.getBytes());
        }

        /**
         * A value without a valid header is never treated as expired.
         */
        private static boolean checkExpired(byte[] data) {
            String[] splitted = splitTimestamp(data);
            if (splitted == null || splitted.length != 2) {
                return false;
            }

            String time = splitted[0];

            // Drops leading zeros, turning "0000000001000" into "1000".
            while (time.startsWith("0")) {
                time = time.substring(1, time.length());
            }

            // The header test checks positions but not digits, so a non-numeric timestamp or
            // duration makes Long.valueOf throw NumberFormatException out to the caller.
            long timestamp = Long.valueOf(time);
            // The duration is in seconds and the timestamp in milliseconds; for "0000000001000-60
            // abc" the value expires once currentTimeMillis exceeds 1000 + 60 * 1000 = 61000.
            long duration = Long.valueOf(splitted[1]) * 1000;

            if (System.currentTimeMillis() > (timestamp + duration)) {
                return true;
            }

            return false;
        }

        /**
         * Returns everything after the first space when a header is present, so "0000000001000-60
         * abc" becomes "abc"; null and headerless strings come back as they are.
         */
        private static String stripTimestamp(String string) {
            if (string != null) {
                byte[] data = string.getBytes();
                if (hasTimestampHeader(data)) {
                    int i = string.indexOf(TIMESTAMP_SEPARATOR);
                    return string.substring(++i, string.length());
                }
            }
            return string;
        }

        /**
         * Requires more than 15 bytes, a '-' at index 13, and a first space after index 14,
         * leaving at least one duration byte; "0000000001000-60 abc" passes with its space at 16.
         */
        private static boolean hasTimestampHeader(byte[] data) {
            return data != null && (data.length > 15) && (data[13] == TIMESTAMP_SEPARATOR_DASH) && indexOfByte(data, TIMESTAMP_SEPARATOR) > 14;
        }

        private static String[] splitTimestamp(byte[] data) {
            if (hasTimestampHeader(data)) {
                int keyi = indexOfByte(data, TIMESTAMP_SEPARATOR);
                // Bytes 0 to 12 hold the timestamp, and bytes from 14 up to the space hold the
                // duration, skipping the dash at 13.
                String time = new String(copyRange(data, 0, 13));
                String duration = new String(copyRange(data, 14, keyi));
                return new String[]{time, duration};
            }
            return null;
        }

        /**
         * Compares each byte with the char and returns the first match, or -1.
         */
        private static int indexOfByte(byte[] data, char v) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == v) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Throws when to precedes from, and leaves the tail zero if to runs past the end;
         * splitTimestamp always passes a space index above 14, so neither case arises there.
         */
        private static byte[] copyRange(byte[] original, int from, int to) {

            int newLength = to - from;

            if (newLength < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            }

            byte[] copy = new byte[newLength];

            System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));

            return copy;
        }
    }


    /**
     * Stores a String, Boolean, Float, Integer or Long and commits before returning; any other
     * type, null included, commits an edit that changes nothing.
     */
    public void setValueSync(String key, Object value) {
        editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.commit();
    }

    /**
     * Same type dispatch as setValueSync, but apply returns before the disk write.
     */
    public void setValueAsync(String key, Object value) {
        editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof String[]) {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The raw value, or defValue when the key is missing, is decoded. An expired value is removed
     * with a commit and null is returned, a live headered value loses its header, and anything
     * else comes back as stored.
     */
    public String getDecodedString(String key, String defValue) {
        String rawValue = sharedPreferences.getString(key, defValue);
        if (rawValue != null) {
            String decoded;
            if (ExpiryCodec.isExpired(rawValue)) {
                removeValue(key);
                decoded = null;
            } else {
                decoded = ExpiryCodec.stripTimestamp(rawValue);
            }
            return decoded;
        } else {
            return null;
        }
    }



    public boolean getFlag(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public boolean getFlagOr(String key, boolean val) {
        return sharedPreferences.getBoolean(key, val);
    }

    /**
     * defval is unboxed for getInt, so it must not be null.
     */
    public Integer getIntegerOr(String key, Integer defval) {
        return sharedPreferences.getInt(key, defval);
    }


    /**
     * Same decoding as the two-argument form with a null default, so a missing key gives null.
     */
    public String getDecodedString(String key) {
        String rawValue = sharedPreferences.getString(key, null);
        if (rawValue != null) {
            String decoded;
            if (ExpiryCodec.isExpired(rawValue)) {
                removeValue(key);
                decoded = null;
            } else {
                decoded = ExpiryCodec.stripTimestamp(rawValue);
            }
            return decoded;
        } else {
            return null;
        }
    }

    public Long getLongValue(String key, long defval) {
        return sharedPreferences.getLong(key, defval);
    }

    /**
     * Returns the result of commit, which is true when the removal reached disk.
     */
    public boolean removeValue(String key) {
        editor = sharedPreferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Removes every key in the currently open file, not only the keys written through this class.
     */
    public void clearAll() {
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
