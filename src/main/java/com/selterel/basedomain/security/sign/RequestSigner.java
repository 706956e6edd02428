/*
 * Turns request parameters into an AES-encrypted Base64 string. sign adds fixed version and device
 * entries to the map. buildQuery wraps the URL-encoded parameter string with user id, guid,
 * current seconds, a random number and an MD5 over all of these. getKey supplies the key. It comes
 * from reading a bundled asset and passing its bytes through the ByteEncoder. The key is cached in
 * memory and reloaded whenever the day stored in PrefStore differs from today.
 */
package com.selterel.basedomain.security.sign;

import android.content.Context;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.ServerTimeUseCase;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.basedomain.codec.AesEncryptor;
import com.selterel.basedomain.codec.MD5Encryptor;
import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.basedomain.entity.UserInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

public class RequestSigner implements ParamSigner{
    private ByteEncoder encoder;
    private ServerTimeUseCase userBizService;
    private UserSession userSession;
    private PrefStore prefStore;

    private byte[] cachedKey;
    private long timeOffset;
    private final long seed = System.currentTimeMillis() * 17 - 15;
    private final Random random = new SecureRandom();
    private Context context;

    @Inject
    public RequestSigner(@ContextLevel Context context, ByteEncoder encoder, ServerTimeUseCase userBizService, UserSession userSession, PrefStore prefStore) {
        this.context = context;
        this.encoder = encoder;
        this.userBizService = userBizService;
        this.userSession = userSession;
        this.prefStore = prefStore;
    }

    @Override
    public String sign(Map<String, String> params) {
        String enCodedString = "";
        if (params != null) {
            // Writes into the caller's map, so the added entries remain there after signing. A
            // null map is signed as an empty query.
            params.put("version", "4.5.7");
            params.put("device", "4");
        }
        final String query = buildQuery(params);
        try {
            // Any encryption failure is swallowed, and the caller receives the empty string
            // instead of an exception.
            enCodedString = AesEncryptor.encryptToBase64(query, getKey());
        } catch (Exception e) {
            //加密失败
        }
        return enCodedString;
    }

    private byte[] getKey() {
        //每天更新一次
        if (shouldRefreshKey() || cachedKey == null) {
            cachedKey = loadKey();
        }
        return cachedKey;
    }

    private byte[] loadKey() {
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        byte[] buffer = new byte[16];
        try {
            int len = 0;
            // The whole asset is read into memory in 1024-byte chunks before encoding. If reading
            // fails, the preallocated 16-byte array is returned instead of throwing.
            inputStream = context.getResources().getAssets().open("ic_launcher.png");
            output = new ByteArrayOutputStream();
            byte[] temp = new byte[1024];
            while ((len = inputStream.read(temp)) > 0) {
                output.write(temp, 0, len);
            }
            byte[] fullKey = output.toByteArray();
            buffer = encoder.encode(fullKey);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    private boolean shouldRefreshKey() {
        final Long saveTime = prefStore.getLong(AppConstants.PropKeys.shareDateKey, 0L);
        final long now = Calendar.getInstance().getTimeInMillis();
        long MS_DAY = 24 * 60 * 60 * 1000;
        // Compares day numbers counted from the epoch in UTC, not local dates. Example: a stored
        // 86,399,000 ms is day 0 and a now of 86,401,000 ms is day 1, so the key is refreshed and
        // now is saved. A missing value reads as 0 and also triggers a refresh.
        final boolean shouldUpdate = (saveTime == null || saveTime == 0 || now / MS_DAY != saveTime / MS_DAY);
        if (shouldUpdate) {
            prefStore.putValue(AppConstants.PropKeys.shareDateKey, now);
        }
        return shouldUpdate;
    }

    private String buildQuery(Map<String, String> params) {
        UserInfoBean userInfo = userSession.getUserInfo();
        String tempString = mapToQuery(params);
        try {
            tempString = URLEncoder.encode(tempString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Builds uid||guid||seconds||encodedQuery||random and then appends || and the MD5 of that
        // whole string. Example: uid 7, guid g, 100 seconds, query a=1 and random 42 give
        // 7||g||100||a%3D1||42||md5("7||g||100||a%3D1||42").
        StringBuilder stringBuilder = new StringBuilder(userInfo.uid);
        stringBuilder.append("||");
        stringBuilder.append(userInfo.cnz_guid).append("||");
        stringBuilder.append((System.currentTimeMillis() + timeOffset) / 1000).append("||");
        stringBuilder.append(tempString).append("||");
        //随机数范围为0-99999
        stringBuilder.append(random.nextInt(100000));
        String md5Str = MD5Encryptor.md5(stringBuilder.toString());
        stringBuilder.append("||").append(md5Str);
        return stringBuilder.toString();
    }

    private String mapToQuery(Map<String, String> params) {
        StringBuilder queryBuilder = new StringBuilder();
        if (params != null) {
            // Pairs follow the map's iteration order, which the map type decides. Keys and values
            // are not escaped one by one; buildQuery later encodes the joined string as a whole.
            for (String key : params.keySet()) {
                queryBuilder.append(key).append("=").append(params.get(key)).append("&");
            }
            // Drops the trailing "&". An empty or null map yields an empty string.
            if (queryBuilder.length() > 0) {
                queryBuilder.delete(queryBuilder.length() - 1, queryBuilder.length());
            }
        }
        return queryBuilder.toString();
    }
}
