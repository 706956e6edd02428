/*
 * Holds per-screen values and builds the launch-options Bundle handed to a React Native root view.
 * setPageParams and setPageMap store values that getOption reads later, so they must be called
 * before getOption for their values to appear. The login state and user info are read from AppData
 * at call time.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;
import android.text.TextUtils;

import com.selterel.tga.data.AppData;
import com.selterel.tga.data.cache.AccountContract;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ReactOption {
    String pageParams;
    Map pageMap;
    AccountContract accountCache;

    @Inject
    public ReactOption(AccountContract accountCache) {
        this.accountCache = accountCache;
    }

    public void setPageParams(String pageParams) {
        this.pageParams = pageParams;
    }

    public void setPageMap(Map pageMap) {
        this.pageMap = pageMap;
    }

    public Bundle getOption(int pageNo, String UUID) {
        Bundle bundle = new Bundle();
        bundle.putString("screenID", UUID);
        // accountInfo is added only when logged in, as Gson JSON of the current user info; when
        // logged out the key is absent rather than empty.
        if (AppData.getInstance().getAccountManager().isLogin()){
            bundle.putString("accountInfo",PushReactLogic.getInstance().getGson().toJson(AppData.getInstance().getAccountManager().getUserInfo()));
        }
        // A null or empty pageParams is left out, but pageNo is always written, including 0.
        if (!TextUtils.isEmpty(pageParams)) {
            bundle.putString("pageParams", pageParams);
        }
        bundle.putInt("pageNo", pageNo);
        if (pageMap != null) {
            Bundle pageMapExtras = new Bundle();
            Set<Map.Entry<String, Object>> attributes = pageMap.entrySet();
            // Keys are taken as String. The raw Map allows others, and a non-String key fails here
            // with ClassCastException. Example: {count=3, name=a, on=true} becomes a nested
            // pageMap bundle with count 3.0, name a and on true.
            for (Map.Entry<String, Object> m : attributes) {
                String key = m.getKey();
                Object value = m.getValue();
                // Integer, Double, Float, Long, Byte and Short are put as double, so 3L becomes 3.0.
                // Other types match no branch and are not copied.
                if (value instanceof Integer || value instanceof Double || value instanceof Float || value instanceof Long || value instanceof Byte || value instanceof Short) {
                    pageMapExtras.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof String) {
                    pageMapExtras.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    pageMapExtras.putBoolean(key, (Boolean) value);
                }
            }
            bundle.putBundle("pageMap", pageMapExtras);
        }
        return bundle;
    }


}
