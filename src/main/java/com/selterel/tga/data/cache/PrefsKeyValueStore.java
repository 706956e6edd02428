/*
 * Wraps the plu_store preferences file. put picks the editor method by the value's runtime type
 * and writes with apply. Serialized objects live under the key with obj: in front, so get checks
 * that key first and otherwise returns the plain entry of any type. The typed getters read only
 * plain keys.
 */
package com.selterel.tga.data.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * KeyValueStore on the app's shared preferences. Strings, numbers and booleans are stored as
 * themselves; any other Serializable value is stored as its serialized bytes, in Base64 under a
 * marked key.
 */
public class PrefsKeyValueStore implements KeyValueStore {

    private static final String OBJECT_PREFIX = "obj:";

    private final SharedPreferences preferences;

    public PrefsKeyValueStore(Context context) {
        preferences = context.getSharedPreferences("plu_store", Context.MODE_PRIVATE);
    }

    @Override
    public Object get(String key) {
        String encoded = preferences.getString(OBJECT_PREFIX + key, null);
        if (encoded != null) {
            try {
                // NO_WRAP matches the encoding in put, so the stored text has no line breaks.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)));
                try {
                    return in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return preferences.getAll().get(key);
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        // A key put as an Integer is stored as an int, and SharedPreferences throws
        // ClassCastException when it is read as a long.
        return preferences.getLong(key, defValue);
    }

    @Override
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            // Null clears both the plain entry and the object entry.
            editor.remove(key).remove(OBJECT_PREFIX + key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                editor.putString(OBJECT_PREFIX + key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
                // On failure nothing is written, since apply is skipped.
                return;
            }
        } else {
            throw new IllegalArgumentException("can not store a " + value.getClass().getName());
        }
        // apply updates the in-memory values at once and writes the file in the background.
        editor.apply();
    }

    @Override
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
