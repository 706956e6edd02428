/*
 * Key-value preference store. It adds typed and generic object reads, bitmaps, serializables, and
 * writes that take a mode to the basic StoreBase operations. RequestSigner uses only the inherited
 * getLong and putValue, to remember when it last loaded its key.
 */
package com.selterel.basedomain.store;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.reflect.Type;

public interface PrefStore extends StoreBase {
    Object getValue(String key);

    <T> T getObject(String key, Class<T> cls);

    <T> T getTypedObject(String key, Type typeOfT);

    String getString(String key, String def);

    void putBitmap(String key, Bitmap turn);

    void putSerializable(String key, Serializable id);

    void putObject(String key, Object userInfoBean);

    void putObjectWithMode(String key, Object object, int mode);

    void putStringWithMode(String key, String value, int mode);

    boolean getBoolean(String autoLogin, boolean b);

    Bitmap getBitmap(String profileBg);

    void putString(String key, String value);

    void remove(String key);
}
