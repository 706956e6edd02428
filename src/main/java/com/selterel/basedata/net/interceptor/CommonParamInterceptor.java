/*
 * Decorates every outgoing request before it proceeds: intercept sets shared headers through
 * addCommonHeaders, then rebuilds the URL, and for some paths the body, through addCommonParams.
 * Headers are fixed Accept and User-Agent values plus fresh trace headers. The query gains version
 * and device, usually packageId, and a channel read from manifest meta-data. When the bsid field
 * is non-empty, it is added to form or multipart bodies of requests whose URL matches bsidPaths. A
 * SecurityException from further down the chain is rethrown as an UnknownHostException.
 */
package com.selterel.basedata.net.interceptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selterel.basedata.net.AppUtils;
import com.selterel.basedata.net.Signer;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.store.UserSession;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@ApplicationScope
public class CommonParamInterceptor extends BaseInterceptor {

    @Inject
    public CommonParamInterceptor(@ContextLevel Context context, UserSession userSession) {
        this.context = context;
        this.startTime = System.currentTimeMillis();
        this.userSession = userSession;
        random = new Random();
    }

    private String sessionKey = null;
    private String channelName = null;
    private Context context;
    private UserSession userSession;
    private long startTime;
    private String bsid;
    private Random random;

    private final String ticketPath = "online/ticket";
    private final String cdnPath = "/mon/cdn";
    private final String logoutPath = "/logout";
    /**
     * These are substrings matched against the whole URL text, not exact paths, so any URL merely
     * containing one of them qualifies for bsid.
     */
    private String[] bsidPaths = new String[]{
            "/mobile/login",
            "/mobile/register", //注册
            "/mobile/forget",//忘记密码
            "/mobile/password",//设置密码
            "/mobile/voiceverify",//语音验证码
            "/mobile/seccode",//发送验证码
            "/mobile/update",
            "/mobile/nickname",//昵称
            "/mobile/gender",//性别
            "/mobile/area",//地区
            "/mobile/signature",//签名
            "/mobile/age",//年龄
            "/mobile/birthday",//生日
            "/mobile/avatar",//头像
            "/mobile/logout",//退出
            "/mobile/verify",
            "/pay/createalipayapppayorder",
            "/pay/WxAppPay"};


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Headers go on first, and addCommonParams copies the built request into a new builder, so
        // those headers survive the URL and body changes.
        Request.Builder requestBuilder = addCommonHeaders(originalRequest.newBuilder());
        Request request = addCommonParams(requestBuilder.build());

        try {
            return chain.proceed(request);
        } catch (SecurityException e) {
            // UnknownHostException is an IOException, so the failure reaches callers through the
            // declared IOException path instead of as an unchecked exception.
            throw new UnknownHostException(e.getMessage());
        }
    }

    /**
     * 默认可以添加一些头部信息(通用部分)
     * @param builder
     * @return
     */
    @Override
    public Request.Builder addCommonHeaders(Request.Builder builder) {
        builder.header("Accept", "application/json");
        builder.header("User-Agent", AppUtils.getUserAgent(context));
        addTraceHeaders(builder);
        // A request is built only to read its URL; the Referer, a fixed prefix plus a path from
        // AppConstants, is set only for URLs containing this fragment.
        if (builder.build().url().toString().contains("redenvelope/geedraw")) {
            builder.header("Referer", "http://star.example/" + AppConstants.DefaultConfig.refererPath);
        }
        return builder;
    }


    /**
     * {@link #addCommonHeaders(Request.Builder)}的方法可以用来添加通用的头部信息，对
     * 于一些需要根据个体情况来添加的信息，则使用{@link #addCommonParams(Request)}来添加到{@link okhttp3.HttpUrl}里面。
     *
     */
    public Request addCommonParams(Request request) {
        HttpUrl.Builder httpBuilder = request.url().newBuilder();
        // addQueryParameter appends, so a version, device or packageId already in the URL ends up
        // duplicated rather than replaced.
        httpBuilder.addQueryParameter("version", "4.5.7");
        httpBuilder.addQueryParameter("device", String.valueOf(4));
        if (!request.url().toString().contains("api/games/handgames"))
            httpBuilder.addQueryParameter("packageId", String.valueOf(AppConstants.LiveConfig.packageId));

        Request.Builder requestBuilder = request.newBuilder();

        String requesString = request.url().toString();
        boolean inThePaths = false;
        // With no bsid, or a URL outside bsidPaths, the body stays as is. Bodies that are neither
        // form nor multipart, including a null GET body, never get bsid.
        if (!TextUtils.isEmpty(bsid)) {
            for (String bsidPath : bsidPaths) {
                if (requesString.contains(bsidPath)) {
                    inThePaths = true;
                    break;
                }
            }
            if (inThePaths) {
                /**
                 * 需要把bsid设置到参数内
                 */
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    FormBody requestFormBody = (FormBody) request.body();
                    for (int i = 0; i < requestFormBody.size(); i++) {
                        // Encoded names and values are copied verbatim with addEncoded so existing
                        // fields are not encoded twice; bsid is appended as the last field.
                        newFormBody.addEncoded(requestFormBody.encodedName(i), requestFormBody.encodedValue(i));
                    }
                    newFormBody.addEncoded("bsid", bsid);
                    requestBuilder.method(request.method(), newFormBody.build());
                } else if (requestBody instanceof MultipartBody) {
                    MultipartBody requestBodys = (MultipartBody) request.body();
                    // A new multipart body with the same media type receives every original part,
                    // then an extra bsid form-data part.
                    MultipartBody.Builder newBody = new MultipartBody.Builder().setType(requestBodys.type());
                    if (requestBodys.parts() != null) {
                        List<MultipartBody.Part> parts = requestBodys.parts();
                        for (MultipartBody.Part part : parts) {
                            newBody.addPart(part);
                        }
                    }
                    newBody.addFormDataPart("bsid", this.bsid);
                    requestBuilder.method(request.method(), newBody.build());
                }

            }
        }

        // 从清单的 meta-data 中读取渠道信息
        if (context != null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // If the manifest has no meta-data bundle, metaData is null, and the
                // NullPointerException lands in the catch below, so the request goes out without
                // utm_sr.
                String channel = appInfo.metaData.getString("UMENG_CHANNEL");
                if (!TextUtils.isEmpty(channel))
                    httpBuilder.addQueryParameter("utm_sr", channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpUrl url = httpBuilder.build();
        return requestBuilder.url(url).build();
    }

    /**
     * 添加追踪信息在请求头部，用
     * 于日志追踪
     * @param requestBuilder
     */
    public void addTraceHeaders(Request.Builder requestBuilder) {
        try {
            requestBuilder.header("x-b3-traceid",
                    Signer.sign(UUID.randomUUID().toString()));
            // The span id is the current millis with a random 0..998 appended as decimal text,
            // parsed back and written in hex: for 12345 ms and a draw of 7, "123457" becomes
            // 1e241.
            requestBuilder.header("x-b3-spanid", Long.toHexString(Long.parseLong(
                    (System.currentTimeMillis() + String.valueOf(random.nextInt(999))))));
            requestBuilder.header("x-b3-sampled", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
