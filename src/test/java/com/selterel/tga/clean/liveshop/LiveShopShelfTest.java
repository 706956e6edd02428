/*
 * Exercises the live shop's loaders and presenter directly, with no activities. setUp starts the
 * backend and initialises DataProvider and OkHttpManager. It logs the host in through a client
 * whose cookie jar keeps the session, installs that client, and registers the livenet
 * repositories; tearDown stops the backend. Each test hands a callback to a loader, polls until
 * the callback fires, then checks the result and account 1001's published map. The publish helper
 * drives every shelf operation through one loader, picked by its type number.
 */
package com.selterel.tga.clean.liveshop;

import android.app.Application;

import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livenet.RepositoryFactory;
import com.selterel.livenet.bean.liveshop.ProductData;
import com.selterel.livenet.bean.liveshop.ProductListBean;
import com.selterel.livenet.bean.liveshop.PublishInfo;
import com.selterel.stub.backend.Backend;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.clean.liveshop.applycertification.presenter.ApplyCertPresenter;
import com.selterel.tga.clean.liveshop.usecase.ProductListUseCase;
import com.selterel.tga.clean.liveshop.usecase.PublishInfoLoader;
import com.selterel.tga.data.DataProvider;
import com.selterel.tga.network.OkHttpManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live shop's shelf as the choose-products and product-manager screens drive it: the chosen
 * products are published to the host's room, the room's published products are listed, and one is
 * removed and one topped, each through the operation its type names.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveShopShelfTest {

    /**
     * Started anew in setUp and stopped in tearDown, so each test sees fresh backend state.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        DataProvider.init(app);
        OkHttpManager.init(app);
        // The cookie jar is a bare list: every cookie received is appended, and the whole list is
        // sent with every request to any host. That is how the login session reaches the loaders'
        // later requests.
        final List<Cookie> cookies = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                cookies.addAll(list);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();
        // the host logs in: the session cookie names the room's shelf
        client.newCall(new Request.Builder().url("http://login.streamhub.example/lz/login")
                .post(new FormBody.Builder().add("account", "anchor1").add("password", "anchor1pass").build())
                .build()).execute().close();
        // Installed after the login call has filled the jar, so the loaders use this same client
        // and its session cookie.
        OkHttpManager.getInstance().setClient(client);
        // as LiveNetApplication registers the livenet repositories
        ModuleRegistry.getInstance().addProvider(new RepositoryFactory());
    }

    @After
    public void tearDown() throws Exception {
        // Stops the backend started in setUp so the next test's Backend.start begins clean.
        backend.stop();
    }

    @Test
    public void publishesListsRemovesAndTopsTheRoomsProducts() throws Exception {
        // Held by reference and read again after each publish, so it reflects every change. Its
        // key order is expected to follow publishing order.
        Map<String, Boolean> shelf = backend.state().account(1001).published;

        // Type 0 publishes: the two ids with their two channels come back as a single PublishInfo
        // whose publishCount is 2.
        List<PublishInfo> results = publish("p1,p3", "suning,alimama", 0);
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).publishCount);
        assertEquals(Arrays.asList("p1", "p3"), new ArrayList<>(shelf.keySet()));

        // the product manager's list: the room's published products
        final List<ProductListBean> pages = new ArrayList<>();
        // The list request is expected to return exactly the two published ids, in the order they
        // were published.
        new ProductListUseCase().load(new ProductListUseCase.ProductListParams(1, 40, 0, "", "2001", 2),
                new ProductListUseCase.ProductListCallback() {
                    @Override
                    public void onSuccess(ProductListBean bean) {
                        pages.add(bean);
                    }

                    @Override
                    public void onError() {
                    }
                });
        // onError records nothing, so a failed request shows only as this wait never being
        // satisfied.
        PersonalPages.waitFor(() -> !pages.isEmpty());
        List<String> ids = new ArrayList<>();
        for (ProductData p : pages.get(0).getProducts()) {
            ids.add(p.getId());
        }
        assertEquals(Arrays.asList("p1", "p3"), ids);

        // Type 1 removes p1 from the map. Type 2 then sets p3's flag to true, and type 3 sets it
        // back to false.
        publish("p1", "suning", 1);
        assertFalse(shelf.containsKey("p1"));
        publish("p3", "alimama", 2);
        assertTrue(shelf.get("p3"));
        publish("p3", "alimama", 3);
        assertFalse(shelf.get("p3"));
    }

    @Test
    public void aHostWhoAcceptedTheAgreementPassesTheCertificationCheck() throws Exception {
        final List<Boolean> agreed = new ArrayList<>();
        // The callback reports whether the host logged in during setUp has accepted the agreement;
        // it is expected to be true.
        new ApplyCertPresenter().checkCertification(null, new ApplyCertPresenter.CertCallback() {
            @Override
            public void onResult(boolean isAgree) {
                agreed.add(isAgree);
            }
        });
        PersonalPages.waitFor(() -> !agreed.isEmpty());
        assertEquals(Arrays.asList(true), agreed);
    }

    /**
     * Runs PublishInfoLoader with comma-separated ids and channels and the operation type, then
     * blocks until onSuccess fires. It returns the results list, which holds one PublishInfo when
     * it returns. A failure surfaces only as the wait not finishing, because onError is empty.
     */
    private static List<PublishInfo> publish(String ids, String channels, int type) throws Exception {
        final List<PublishInfo> results = new ArrayList<>();
        new PublishInfoLoader().load(new PublishInfoLoader.LoadParams(ids, channels, type),
                new PublishInfoLoader.LoadCallback() {
                    @Override
                    public void onSuccess(PublishInfo info) {
                        results.add(info);
                    }

                    @Override
                    public void onError() {
                    }
                });
        PersonalPages.waitFor(() -> !results.isEmpty());
        return results;
    }
}
