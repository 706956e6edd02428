/*
 * Exposes HTTP GET and POST to React Native JavaScript. Each request runs asynchronously on one
 * OkHttp client created in the constructor. The JS callback gets either a single false or (true,
 * status code, body text). GET can insert an environment prefix before a known host; POST sends
 * either a raw body or a form built from the map's scalar entries. Every enqueued call is recorded
 * under the current activity's toString() key, and when the host is destroyed the calls recorded
 * for the activity current at that moment are cancelled.
 */
package cn.calvavel.sdk.react.module;

import android.app.Activity;
import android.text.TextUtils;

import cn.calvavel.sdk.react.data.RestApi;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.selterel.tga.network.OkHttpManager;
import com.selterel.utils.span.FileChecker;
import com.selterel.utils.span.LogUtil;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Interceptor;

public class ReactNetManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Maps an API host name to the environment prefix written in front of it by
     * addAppEnvironmentPrefix. Hosts not in this map keep their URL unchanged.
     */
    public static final Map<String, String> REST_API_HOST_PREFIX = new HashMap<>();

    static {
        REST_API_HOST_PREFIX.put("a4.app.example", RestApi.HostEnvPrefix.A4plu);
        REST_API_HOST_PREFIX.put("userapi.app.example", RestApi.HostEnvPrefix.UserApi);
        REST_API_HOST_PREFIX.put("starapi.app.example", RestApi.HostEnvPrefix.StartApiPlu);
        REST_API_HOST_PREFIX.put("feedapi.app.example", RestApi.HostEnvPrefix.FeedApi);
        REST_API_HOST_PREFIX.put("mservice.app.example", RestApi.HostEnvPrefix.MService);
        REST_API_HOST_PREFIX.put("stark.app.example", RestApi.HostEnvPrefix.StarkPlu);
        REST_API_HOST_PREFIX.put("rankapi.app.example", RestApi.HostEnvPrefix.RankApi);
    }

    /**
     * Built once with no extra interceptors and shared by every get and post call of this module.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Key is Activity.toString(); the value lists calls started while that activity was current.
     * onHostDestroy empties a list but leaves its key in the map.
     */
    private final Map<String, List<Call>> activityCallMap = new HashMap<>();

    public ReactNetManager(ReactApplicationContext reactContext, OkHttpManager okHttpManager) {
        super(reactContext);
        mOkHttpClient = okHttpManager.createClient(new Interceptor[0]);
        // Without this registration onHostDestroy is never called, and saved calls are never
        // cancelled.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module's @ReactMethod methods under this name.
        return "ReactNetModule";
    }

    // Puts the environment prefix of a known API host in front of the host.
    private String addAppEnvironmentPrefix(String url) {
        try {
            try {
                URL parsedUrl = new URL(url);
                String host = parsedUrl.getHost();
                // Null for any host not in the map; the string "null" is treated the same way
                // below.
                String prefix = REST_API_HOST_PREFIX.get(host);
                String[] split = url.split(host);

                if (split.length > 1) {
                    if (null == prefix || prefix.equals("null")) {
                        url = split[0] + host + split[1];
                    } else {
                        url = split[0] + prefix + host + split[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
        }
        return url;
    }

    @ReactMethod
    public void get(String url, boolean urlHost, final Callback callback) {

        LogUtil.log("get :**** " + url);
        // With no callback there is no way to report a result, so nothing is sent.
        if (FileChecker.isNull(callback)) return;
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL is reported the same way as a network failure: one false
            // argument.
            callback.invoke(false);
            return;
        }

        // Only GET offers the host prefix; post uses its URL exactly as given.
        if (urlHost) {
            url = addAppEnvironmentPrefix(url);
        }

        Request.Builder builder = new Request.Builder().url(url);
        builder.method("GET", null);
        Request request = builder.build();
        Call mCall = mOkHttpClient.newCall(request);
        // Recorded before enqueueing so onHostDestroy can cancel it even while it is queued.
        saveCall(mCall);
        // Runs on an OkHttp worker thread. Any HTTP status, including 4xx and 5xx, is reported as
        // true with its code, so JS must check the code itself.
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    try {
                        // string() reads and consumes the body; any error while reading it is
                        // reported as false.
                        String result = response.body().string();
                        LogUtil.log("response >>>>>>>> " + result);
                        callback.invoke(true, response.code(), result);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }
                }
            }
        });
    }

    @ReactMethod
    public void post(String url, ReadableMap data, final Callback callback) {

        LogUtil.log("post :**** " + url);
        if (FileChecker.isNull(callback)) return;
        if (TextUtils.isEmpty(url)) {
            callback.invoke(false);
            return;
        }
        RequestBody requestBody;
        // Raw-body mode: the RNJsonBody string is sent verbatim, and every other key except
        // RNContentType is ignored. The content type defaults to JSON in UTF-8.
        if (data.hasKey("RNJsonBody")) {
            String jsonBody = data.getString("RNJsonBody");
            String type = "application/json;charset=UTF-8";
            if (data.hasKey("RNContentType")){
                type = data.getString("RNContentType");
            }
            requestBody = RequestBody.create(MediaType.parse(type),jsonBody);
        }else{
            // Form mode: each key becomes a form field, with booleans as "true"/"false" and
            // numbers and strings as text.
            FormBody.Builder formBody = new FormBody.Builder();
            ReadableMapKeySetIterator iterator = data.keySetIterator();
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                String value;
                ReadableType readableType = data.getType(key);
                if (readableType == ReadableType.Boolean) {
                    value = String.valueOf(data.getBoolean(key));
                } else if (readableType == ReadableType.Number) {
                    double num = data.getDouble(key);
                    // Whole numbers are sent without a decimal part: 3.0 becomes "3", while 2.5
                    // stays "2.5". The long cast keeps whole numbers such as 3e10 intact.
                    if (Math.floor(num) == num) {
                        value = String.valueOf((long) num);
                    } else {
                        value = String.valueOf(num);
                    }
                } else if (readableType == ReadableType.String) {
                    value = data.getString(key);
                } else {
                    // Null, map and array values are left out of the form.
                    continue;
                }
                formBody.add(key, value);
            }
            requestBody = formBody.build();
        }
        Request.Builder builder = new Request.Builder().url(url);
        builder.method("POST", requestBody);
        Request request = builder.build();
        Call mCall = mOkHttpClient.newCall(request);
        saveCall(mCall);
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.invoke(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    try {
                        String result = response.body().string();
                        LogUtil.log("response >>>>>>>> " + result);
                        callback.invoke(true, response.code(), result);
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.invoke(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * When there is no current activity, the call is not tracked and no lifecycle event will
     * cancel it.
     */
    private void saveCall(Call call){
        Activity activity = getCurrentActivity();
        if (activity != null){
            List<Call> calls = activityCallMap.get(getCurrentActivity().toString());
            if (calls == null)calls=new ArrayList<>();
            calls.add(call);
            // Putting the list back covers the first call for an activity; later calls add to the
            // same list.
            activityCallMap.put(activity.toString(),calls);
            LogUtil.log("save a call ===" + activity.toString());
        }
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Only calls stored under the activity current at this moment are cancelled; lists under
        // other keys stay untouched.
        Activity activity = getCurrentActivity();
        if (activity != null){
            List<Call> calls = activityCallMap.get(activity.toString());
            if (calls != null && !calls.isEmpty()){
                for (Call call : calls) {
                    // In OkHttp, cancelling an in-flight call usually ends in onFailure, so its JS
                    // callback receives false.
                    call.cancel();
                }
                calls.clear();
                LogUtil.log("remove  calls ===" + activity.toString());
            }
        }
    }
}
