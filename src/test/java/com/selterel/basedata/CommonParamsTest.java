/*
 * Sends one real call through a client built by DataStack's provider and inspects the request as
 * it leaves the interceptor chain, checking the query parameters and headers the shared
 * interceptors add. send adds a recording interceptor through createClient, executes the call
 * synchronously and returns the first recorded request. One test covers what every request
 * carries; the other checks that an envelope draw on the event host also carries a Referer.
 */
package com.selterel.basedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selterel.basedata.net.api.UrlConfig;
import com.selterel.basedomain.config.AppConstants;
import com.selterel.stub.backend.WithBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the shared client adds to every request: the common query parameters and the headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonParamsTest extends WithBackend {
    /**
     * The response is closed at once because only the outgoing request matters; sent.get(0) throws
     * if no request reached the recording interceptor.
     */
    private Request send(String url) throws Exception {
        final List<Request> sent = new ArrayList<>();
        OkHttpClient client = new DataStack(RuntimeEnvironment.getApplication()).provider
                .createClient(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                        sent.add(chain.request());
                        return chain.proceed(chain.request());
                    }
                });
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return sent.get(0);
    }

    @Test
    public void everyRequestCarriesVersionDeviceAndPackage() throws Exception {
        // The caller's own query parameter must survive next to the ones the interceptors add.
        Request request = send(UrlConfig.HostUrls.userApiUrl + "user/getcurrentuserprofile?with=49038");

        assertEquals("49038", request.url().queryParameter("with"));
        assertEquals("4.5.7", request.url().queryParameter("version"));
        assertEquals("4", request.url().queryParameter("device"));
        assertEquals(String.valueOf(AppConstants.LiveConfig.packageId), request.url().queryParameter("packageId"));
        assertEquals("application/json", request.header("Accept"));
        assertTrue(request.header("User-Agent").startsWith("TGA/"));
        // The trace id must be exactly 32 lowercase hex characters, while the span id only has to
        // be non-empty hex.
        assertTrue(request.header("x-b3-traceid").matches("[0-9a-f]{32}"));
        assertTrue(request.header("x-b3-spanid").matches("[0-9a-f]+"));
        assertEquals("true", request.header("x-b3-sampled"));
        // A user profile call gets no Referer; the next test shows a call that does.
        assertNull(request.header("Referer"));
    }

    @Test
    public void envelopeDrawsCarryTheReferer() throws Exception {
        Request request = send(UrlConfig.HostUrls.eventApiUrl + "redenvelope/geedrawV2?roomId=2001");

        assertEquals("http://star.example/" + AppConstants.DefaultConfig.refererPath, request.header("Referer"));
    }
}
