/*
 * Implements PrefStore by forwarding each call to exactly one of two injected stores. Objects,
 * serializables, bitmaps, moded writes, getValue and remove go to AppStorage, while strings,
 * booleans, longs, putValue and contains go to PreferenceStore. A key written on one side is
 * visible only to readers on that same side, so putValue and getValue do not round-trip. Strings
 * are read back through PreferenceStore's expiry decoding.
 */
package com.selterel.basedata.storage;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.selterel.basedomain.store.PrefStore;

import java.io.Serializable;
import java.lang.reflect.Type;

import javax.inject.Inject;

public class CacheManager implements PrefStore {

    /**
     * Backing store for objects, bitmaps, moded writes, getValue and remove; what it does with
     * them is up to AppStorage.
     */
    private AppStorage appStorage;
    /**
     * Backing store for strings, flags, longs and contains; it acts on whichever preferences file
     * PreferenceStore last opened.
     */
    private PreferenceStore preferences;

    private Gson gson;

    @Inject
    public CacheManager(AppStorage appStorage, PreferenceStore preferences) {
        this.appStorage = appStorage;
        this.preferences = preferences;
        gson = new Gson();
    }

    @Override
    public <T> T getObject(String key, Class<T> c) {
        return appStorage.getObject(key, c);
    }

    @Override
    public <T> T getTypedObject(String key, Type type) {
        return appStorage.getTypedObject(key, type);
    }

    @Override
    public void putObject(String key, Object object) {
        appStorage.putObject(key, object);
    }

    @Override
    public Object getValue(String key) {
        return appStorage.getValue(key);
    }

    /**
     * Goes through getDecodedString, so a value carrying an expiry header comes back without the
     * header, or is deleted and returned as null once expired; getStringOr behaves identically.
     */
    @Override
    public String getString(String key, String defval) {
        return preferences.getDecodedString(key, defval);
    }

    @Override
    public Bitmap getBitmap(String key) {
        return appStorage.getBitmap(key);
    }

    /**
     * Stores the string as given and commits before returning; no expiry header is added, so
     * getString returns it unchanged unless the text itself matches the header format.
     */
    @Override
    public void putString(String key, String data) {
        preferences.setValueSync(key, (Object) data);
    }

    @Override
    public void putSerializable(String id, Serializable value) {
        appStorage.putObject(id, value);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        appStorage.putBitmap(key, bitmap);
    }

    @Override
    public void putObjectWithMode(String key, Object object, int mode) {
        appStorage.putObjectWithMode(key, object, mode);
    }

    /**
     * Unlike putString, this stores the string in AppStorage, so getString and contains will not
     * see it; read it back through getObject or getValue.
     */
    @Override
    public void putStringWithMode(String key, String data, int mode) {
        appStorage.putObjectWithMode(key, data, mode);
    }

    /**
     * Clears only the AppStorage entry; keys written with putString or putValue stay in
     * PreferenceStore.
     */
    @Override
    public void remove(String key) {
        appStorage.remove(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defval) {
        return preferences.getFlagOr(key, defval);
    }

    @Override
    public void putValue(String key, Object value) {
        preferences.setValueSync(key, value);
    }

    @Override
    public long getLong(String key, long defval) {
        return preferences.getLongValue(key, defval);
    }

    @Override
    public String getStringOr(String key, String defval) {
        return preferences.getDecodedString(key, defval);
    }

    /**
     * Looks only at PreferenceStore, so a key held only in AppStorage reports false.
     */
    @Override
    public boolean contains(String key) {
        // Whether anything is stored under key, whatever its type or value.
        return preferences.contains(key);
    }

}
