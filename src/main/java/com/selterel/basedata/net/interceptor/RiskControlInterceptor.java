/*
 * Detects server responses that demand a captcha check, shows a Geetest verification on the
 * current activity, and replays the blocked request with the captcha result. intercept() parses
 * each 2xx/3xx body; on code 100009 with risk policy 2 it stores the request and a one-count latch
 * under a millisecond timestamp key, then blocks. The verifier result reaches onGeetestPassed,
 * which calls retryRequest for every pending key. retryRequest rebuilds the request through
 * buildRetryRequest, sends it asynchronously, stores the reply and releases the latch. The woken
 * thread returns that reply, or the original response if none arrived, and clears its key from all
 * four maps.
 */
package com.selterel.basedata.net.interceptor;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selterel.sputils.util.AppUtils;
import com.selterel.sputils.util.Logger2;
import com.selterel.tga.data.entity.BaseRiskBean;
import com.selterel.tga.log.ActivityStack;
import com.selterel.tga.network.OkHttpManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskControlInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The four maps share the same timestamp keys: intercept fills requests and latches, the retry
     * callback fills responses, and activityTags holds the channel read from the activity when
     * verification starts.
     */
    private Map<String, Response> responses = new HashMap<>();
    private Map<String, CountDownLatch> latches = new HashMap<>();
    private Map<String, Request> requests = new HashMap<>();
    private Map<String, String> activityTags = new HashMap<>();
    private OkHttpClient okHttpClient;
    private Gson gson = new Gson();
    /**
     * Set when a request launches verification and reset by onGeetestPassed or by intercept's
     * early exits; while true, newly flagged requests wait instead of launching another captcha.
     */
    private boolean verifying = false;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        ResponseBody responseBody = null;
        // Only 2xx and 3xx responses are inspected; any other code falls through to the final
        // return untouched.
        if (response.code() >= 200 && response.code() < 400) {
            responseBody = response.body();

            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.

            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }

            // A length of -1 (unknown, such as a chunked body) still passes; only a body declared
            // empty is skipped.
            if (responseBody.contentLength() != 0) {
                // Reading from a clone leaves the buffered bytes in place, so the caller can still
                // read the body afterwards.
                String string = buffer.clone().readString(charset);
                try {
                    BaseRiskBean jsonBean = gson.fromJson(string, new TypeToken<BaseRiskBean>() {
                    }.getType());

                    // All three gates must pass: code 100009, a non-null risk object, and policy
                    // 2. For example, code 100009 with policy 1 returns the original response at
                    // the policy check.
                    if (jsonBean == null || jsonBean.getCode() != 100009) {
                        Logger2.debug(">>>>>>>>>>>>>>>Code不满足风控条件");
                        return response;
                    } else {
                        if (jsonBean.getRisk() == null) {
                            Logger2.debug(">>>>>>>>>>>>>>>无risk，不满足风控条件");
                            return response;
                        } else {
                            if (jsonBean.getRisk().getPolicy() != 2) {
                                Logger2.debug(">>>>>>>>>>>>>>policy不满足条件且policy=" + jsonBean.getRisk().getPolicy());
                                return response;
                            } else {
                                Logger2.debug(">>>>>>>>>>>>>>>已满足风控条件且policy=" + jsonBean.getRisk().getPolicy());
                            }
                        }
                    }

                    //risk policy满足条件时执行以下逻辑
                    //在待verfied map中生成该网络请求
                    final String timeStamp = System.currentTimeMillis() + "";
                    //将请求缓存
                    final CountDownLatch mCountDownLatch = new CountDownLatch(1);
                    // The current time in milliseconds, as text, is the key under which this
                    // request is tracked in every map until clearCache removes it.
                    requests.put(timeStamp, request);

                    latches.put(timeStamp, mCountDownLatch);

                    Logger2.debug("================" + verifying);

                    // A verification is already showing, so this request waits for its result,
                    // which onGeetestPassed applies to every pending key including this one. The
                    // stored response is null if the retry failed.
                    if (verifying) {
                        awaitLatch(mCountDownLatch);
                        Response newResponse = responses.get(timeStamp);

                        clearCache(timeStamp);

                        return newResponse;
                    } else {
                        verifying = true;
                        // Registering lets a VerifyResultEvent posted on the default EventBus
                        // reach onGeetestPassed, in addition to the verifier listener set below.
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }

                        final Activity activity = ActivityStack.getCurrentActivity();
                        // Without a foreground activity or captcha extra no verification UI can be
                        // shown, so the flag is reset and the original response returned.
                        if (activity == null) {
                            Logger2.debug(">>>>>>>>>>>>>>>context=null");
                            verifying = false;
                            return response;
                        }

                        if (jsonBean.getRisk().getExtra() == null) {
                            verifying = false;
                            return response;
                        }

                        Logger2.debug(">>>>>>>>>>>>>>>启动极验:" + activity.getClass().getName());

                        activityTags.put(timeStamp, AppUtils.getChannel(activity));

                        final GeetestVerifier verifier = new GeetestVerifier();

                        // The verifier UI is created on the main thread; this thread does not wait
                        // for it and goes on to block on the latch.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                verifier.init(activity);
                                String captcha_id = jsonBean.getRisk().getExtra().getCapatcha();
                                String challenge = jsonBean.getRisk().getExtra().getToken();
                                verifier.verify(activity, challenge, captcha_id);
                            }
                        });

                        // Success and failure both go straight to onGeetestPassed, without passing
                        // through EventBus.
                        verifier.setListener(new GeetestVerifier.Callback2() {
                            @Override
                            public void onResult(boolean success, String message) {
                                onGeetestPassed(new VerifyResultEvent(message, success));
                            }
                        });

                        // Blocks this network thread until a retry callback or retryRequest counts
                        // the latch down.
                        awaitLatch(mCountDownLatch);

                        Response newResponse = responses.get(timeStamp);

                        clearCache(timeStamp);

                        // Null means the retry failed or no request was found for the key, so the
                        // original blocked response is returned instead.
                        if (newResponse == null) {
                            Logger2.debug(">>>>>>>>>>>>>>>新response无效！");
                            verifying = false;
                            return response;
                        } else {
                            Logger2.debug(">>>>>>>>>>>>>>>_原来的response:" + response);
                            Logger2.debug(">>>>>>>>>>>>>>>返回新response！" + newResponse);
                            verifying = false;
                            return newResponse;
                        }
                    }

                } catch (JsonSyntaxException e) {
                    // Bodies that do not parse into BaseRiskBean end here and fall through to
                    // return the original response.
                    Logger2.debug(">>>>>>>>>>>>>>>json不满足风控条件");
                    e.printStackTrace();
                }
            }
        }

        Logger2.debug(">>>>>>>>>>>>>>未走极验的response:" + response);
        return response;
    }

    /**
     * Resets the flag, then replays every pending request. A failed or cancelled check, an empty
     * message or unparsable JSON still triggers a retry with "0" in all three captcha fields, so
     * each waiting thread is woken.
     */
    @Subscribe
    public void onGeetestPassed(VerifyResultEvent event) {
        Logger2.debug(">>>>>>>>>>>>>>====拦截器接收GeetestCallBackEvent");
        verifying = false;
        if (latches == null || latches.size() == 0) {
            return;
        }

        for (Map.Entry<String, CountDownLatch> entry : latches.entrySet()) {
            String timeStamp = entry.getKey();
            if (event == null || !event.success) {
                Logger2.debug(">>>>>>>>>>>>>>>验证失败关闭，执行清缓存操作");
                retryRequest(timeStamp, "0", "0", "0");
                continue;
            }

            String result = event.message;
            if (TextUtils.isEmpty(result)) {
                retryRequest(timeStamp, "0", "0", "0");
                continue;
            }

            try {
                // getString throws JSONException if geetest_challenge, geetest_validate or
                // geetest_seccode is missing, which takes the "0" path below.
                JSONObject result_object = new JSONObject(result);
                Logger2.debug(">>>>>>>>>>>>>>>result:" + result);
                retryRequest(timeStamp, result_object.getString("geetest_challenge"), result_object.getString("geetest_validate"),
                        result_object.getString("geetest_seccode"));

            } catch (JSONException e) {
                Logger2.debug(">>>>>>>>>>>>>>>返回的json解析出错，执行清缓存操作");
                retryRequest(timeStamp, "0", "0", "0");
            }
        }
    }

    /**
     * Sends the rebuilt request asynchronously; both callbacks release the waiting latch, but only
     * onResponse stores a response, so a failure shows up as null in intercept.
     */
    private void retryRequest(final String timeStamp, String geetestchallenge, String geetestvalidate, String geetestseccode) {
        //build新的request
        if (okHttpClient == null) {
            // Created lazily, passing an empty interceptor array to OkHttpManager.
            initClient();
        }


        if (requests.get(timeStamp) == null) {
            // No cached request for this key: the waiter is simply woken and will find no
            // response.
            releaseLatch(latches.get(timeStamp));
        } else {
            Request.Builder reqBuilder = buildRetryRequest(requests.get(timeStamp), geetestchallenge, geetestvalidate, geetestseccode, activityTags.get(timeStamp));
            if (reqBuilder == null || okHttpClient == null) {
                return;
            }

            okHttpClient.newCall(reqBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger2.debug(">>>>>>>>>>>>>>>重新请求失败");
                    releaseLatch(latches.get(timeStamp));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Stored before the countdown so the woken thread finds it in the map.
                    responses.put(timeStamp, response);
                    Logger2.debug(">>>>>>>>>>>>>>>重新请求成功");
                    releaseLatch(latches.get(timeStamp));
                }
            });
        }
    }

    /**
     * An interrupt is swallowed; the caller then continues and finds no stored response unless the
     * retry already finished.
     */
    private void awaitLatch(CountDownLatch latch) {
        try {
            Logger2.debug(">>>>>>>>>>>>>>>开始等待 验证完成。。。");
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger2.debug(">>>>>>>>>>>>>>>线程mCountDownLatch.await异常");
        }
    }

    /**
     * Accepts null because the key may be missing from latches.
     */
    private void releaseLatch(CountDownLatch latch) {
        if (latch != null) {
            latch.countDown();//继续进行
            Logger2.debug(">>>>>>>>>>>>>>>countDown");
        } else {
            Logger2.debug(">>>>>>>>>>>>>>>mCountDownLatch=null");
        }
    }

    // Rebuilds the cached request with the captcha result attached as risk parameters
    private Request.Builder buildRetryRequest(Request request, String challenge, String validate, String seccode, String tag) {
        Map<String, String> paramMap = buildRiskParams(challenge, validate, seccode, tag);
        // Every original header is dropped by replacing them with an empty header set.
        Request.Builder reqBuilder = request.newBuilder().headers(new Headers.Builder().build());
        // For GET, risk parameters are set on the query string and version, device, packageId and
        // utm_sr are removed. For example ?id=5&version=3 becomes ?id=5 plus risk_challenge,
        // risk_policy=2, risk_seccode and risk_validate.
        if ("GET".equals(request.method())) {
            HttpUrl.Builder builder = request.url().newBuilder();
            if (paramMap != null && !paramMap.isEmpty()) {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    builder.setQueryParameter(entry.getKey(), entry.getValue());
                    builder.removeAllQueryParameters("version");
                    builder.removeAllQueryParameters("device");
                    builder.removeAllQueryParameters("packageId");
                    builder.removeAllQueryParameters("utm_sr");
                }
                reqBuilder.url(builder.build());
            }

        } else if ("POST".equals(request.method())) {
            RequestBody body = request.body();

            if (body != null && body instanceof FormBody) {
                FormBody body_0 = (FormBody) body;
                // Collecting fields into a map keeps only the last value of a repeated name, and
                // risk fields overwrite any of the same name; the rebuilt order follows HashMap
                // iteration.
                Map<String, String> oldParamMap = new HashMap<String, String>();
                for (int i = 0; i < body_0.size(); i++) {
                    oldParamMap.put(body_0.name(i), body_0.value(i));
                }

                if (paramMap != null) {
                    oldParamMap.putAll(paramMap);
                    FormBody.Builder builder = new FormBody.Builder();
                    for (Map.Entry<String, String> entry : oldParamMap.entrySet()) {
                        builder.add(entry.getKey(), entry.getValue());
                    }
                    reqBuilder.method(request.method(), builder.build());
                }
            } else if (body != null && body instanceof MultipartBody) {
                MultipartBody body_1 = (MultipartBody) body;
                // The rebuilt multipart body is always of form type, with the four risk parts
                // placed before the original parts.
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);

                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    bodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }

                List<MultipartBody.Part> parts = body_1.parts();
                for (MultipartBody.Part part : parts) {
                    bodyBuilder.addPart(part);
                }

                reqBuilder.post(bodyBuilder.build());
            }
        }
        // Other methods or body types keep their URL and body and get only the header change.
        return reqBuilder;
    }

    /**
     * Returns a new four-entry map each time; risk_policy is fixed to "2", the policy value that
     * triggered verification.
     */
    private Map<String, String> buildRiskParams(String challenge, String validate, String seccode, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("risk_challenge", challenge);
        map.put("risk_policy", "2");
        map.put("risk_seccode", seccode);
        map.put("risk_validate", validate);
        return map;
    }

    private void initClient() {
        okHttpClient = OkHttpManager.getInstance().createClient(new Interceptor[0]);
    }

    /**
     * Removes the key from all four maps once the waiting thread has taken its result.
     */
    private void clearCache(String timeStamp) {
        if (responses != null) {
            responses.remove(timeStamp);
        }
        if (requests != null) {
            requests.remove(timeStamp);
        }
        if (latches != null) {
            latches.remove(timeStamp);
        }

        if (activityTags != null) {
            activityTags.remove(timeStamp);
        }
    }
}
