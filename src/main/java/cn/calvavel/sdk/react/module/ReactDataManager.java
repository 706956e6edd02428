/*
 * Exposes the app's local storage to React Native JavaScript under the module name returned by
 * getName. It works through three stores set up once in the constructor: sp for typed key-value
 * preferences, aCache for strings and lists, and memoryCache, taken from
 * StoreFactory.getMemoryStore, for values read back by their runtime type. Each method works on
 * one store and then resolves its Promise: setters resolve true and getters resolve the value or a
 * default. A null promise skips only the resolve, so a write still happens.
 */
package cn.calvavel.sdk.react.module;

import android.content.Context;

import cn.calvavel.sdk.react.PushReactLogic;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.selterel.tga.data.cache.AccountContract;
import com.selterel.tga.data.cache.CacheStore;
import com.selterel.tga.data.cache.ConfigStore;
import com.selterel.tga.data.prefs.SharedPrefsHelper;
import com.selterel.tga.data.cache.StoreFactory;

import java.util.ArrayList;

/**
 * Desc:本地数据交互
 */
public class ReactDataManager extends ReactContextBaseJavaModule {

    private SharedPrefsHelper sp;
    /**
     * Holds the strings written by the ACache methods and also every list used by the Sp array
     * methods, despite their names.
     */
    private CacheStore aCache;
    private ConfigStore memoryCache;
    private AccountContract accountCache;
    /**
     * The React application context, passed to every sp call in place of an activity, so
     * preference reads and writes don't depend on which activity is in front.
     */
    private Context currentContext;

    public ReactDataManager(ReactApplicationContext reactContext, AccountContract accountCache) {
        super(reactContext);
        sp = SharedPrefsHelper.getInstance(reactContext);
        aCache = CacheStore.getInstance(reactContext);
        memoryCache = StoreFactory.getMemoryStore();
        this.accountCache = accountCache;
        currentContext = getReactApplicationContext();
    }

    @Override
    public String getName() {
        return "PluReactDataManager";
    }

    /**
     * Resolves false rather than rejecting when no one is logged in or when serialising throws,
     * and otherwise resolves the user info as a Gson JSON string. JavaScript must therefore check
     * whether the value is false or a string.
     */
    @ReactMethod
    public void getAccountInfo(Promise promise) {
        if (promise == null) {
            return;
        }
        try {
            if (!accountCache.isLogin()) {
                promise.resolve(false);
            } else {
                String accountInfo = PushReactLogic.getInstance().getGson().toJson(accountCache.getUserInfo());
                promise.resolve(accountInfo);
            }
        } catch (Exception e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    public void setMemoryCacheString(String key, String value, Promise promise) {
        memoryCache.put(key, value);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    /**
     * Converts by runtime type: a missing key gives an empty string, Strings and Numbers pass
     * through, a Boolean is rebuilt from its text, and any other object goes through
     * Arguments.makeNativeArray.
     */
    @ReactMethod
    public void getMemoryCache(String key, Promise promise) {
        Object object = memoryCache.get(key);
        if (promise != null) {
            if (object == null) {
                promise.resolve("");
            } else if (object instanceof String) {
                promise.resolve(object.toString());
            } else if (object instanceof Number) {
                promise.resolve(object);
            } else if (object instanceof Boolean) {
                promise.resolve(Boolean.parseBoolean(object.toString()));
            } else {
                promise.resolve(Arguments.makeNativeArray(object));
            }
        }
    }

    @ReactMethod
    public void setACacheString(String key, String value, Promise promise) {
        aCache.putString(key, value);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    /**
     * 获取ACache
     *
     * @param key     key
     * @param promise promise
     */
    @ReactMethod
    public void getACacheString(String key, Promise promise) {
        // An unknown key resolves to an empty string, so JavaScript can't tell a missing key from
        // a stored empty value.
        String result = aCache.getString(key, "");
        if (promise != null) {
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void getSpFloatValue(String key, Promise promise) {
        // Each sp getter resolves its type's default when the key is missing: 0 for float and int,
        // an empty string, or false.
        float result = sp.getFloat(currentContext, key, 0f);
        if (promise != null) {
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void setSpFloatValue(String key, float value, Promise promise) {
        sp.putFloat(currentContext, key, value);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getSpIntValue(String key, Promise promise) {
        int result = sp.getInt(currentContext, key, 0);
        if (promise != null) {
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void setSpIntValue(String key, int value, Promise promise) {
        sp.putInt(currentContext, key, value);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getSpStringValue(String key, Promise promise) {
        String result = sp.getString(currentContext, key, "");
        if (promise != null) {
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void setSpStringValue(String key, String value, Promise promise) {
        sp.putString(currentContext, key, value);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getSpBoolValue(String key, Promise promise) {
        boolean result = sp.getBoolean(currentContext, key, false);
        if (promise != null) {
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void setSpBoolValue(String key, boolean value, Promise promise) {
        sp.putBoolean(currentContext, key, value);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void setSpArrayValue(String key, ReadableArray result, Promise promise) {
        // The ReadableArray is copied into a Java list before it is stored, and is read back as a
        // native array by getSpArrayValueByKey.
        ArrayList<Object> array = result.toArrayList();
        aCache.putList(key, array);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void getSpArrayValueByKey(String key, Promise promise) {
        ArrayList<?> array = (ArrayList<?>) aCache.getList(key);
        if (promise != null) {
            promise.resolve(Arguments.makeNativeArray(array));
        }
    }

    /**
     * Despite its name, selectIndex is matched by value rather than position: every element equal
     * to that string is dropped. For example, with ["a","b","a"] and selectIndex "a", the list
     * stored back is ["b"].
     */
    @ReactMethod
    public void deleteSpArrayAtItem(String key, String selectIndex, Promise promise) {
        ArrayList<?> array = (ArrayList<?>) aCache.getList(key);
        ArrayList<Object> newArray = new ArrayList<>();

        for (int i = 0;i < array.size();i++) {
            if (!array.get(i).equals(selectIndex)) {
                newArray.add(array.get(i));
            }
        }
        aCache.putList(key, newArray);
        if (promise != null) {
            promise.resolve(true);
        }
    }

    @ReactMethod
    public void deleteSpArrayAtLine(String key, Promise promise) {
        // Removes the whole list stored under key from aCache, not a single line within it.
        aCache.remove(key);
        if (promise != null) {
            promise.resolve(true);
        }
    }
}
