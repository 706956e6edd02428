package com.selterel.livecore.gift;

import android.app.Application;

import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livecore.data.repository.factory.RepositoryFactory;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.SendException;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.usecase.giftcallback.SendGiftCallback;
import com.selterel.livecore.domain.usecase.req.SendGiftReq;
import com.selterel.stub.backend.Backend;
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

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The gift panel's model as the live screens use it: it loads the room's gifts and sends the
 * chosen gift through the backend stand-in, counting the combo the server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelSendTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        DataProvider.init(app);
        OkHttpManager.init(app);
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
        // the sender logs in first: the session cookie names the account the gift is paid from
        client.newCall(new Request.Builder().url("http://login.streamhub.example/lz/login")
                .post(new FormBody.Builder().add("account", "viewer2").add("password", "viewer2pass").build())
                .build()).execute().close();
        // the app's shared client, as the data layer hands it to OkHttpManager
        OkHttpManager.getInstance().setClient(client);
        // as InitManager registers the livecore repositories
        ModuleRegistry.getInstance().addProvider(new RepositoryFactory());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void sendsTheGiftAndCountsTheComboUntilTheBalanceRunsOut() {
        GetRoomItemConfigs configs = new GetRoomItemConfigs();
        configs.loadRoomGifts("2001");
        assertTrue(configs.isCompleted());
        RoomGifts roomGifts = configs.selectCurrentRoomGifts();
        assertNotNull(roomGifts);
        assertEquals("Gifts", roomGifts.getTabItems().get(0).getName());

        final List<Integer> combos = new ArrayList<>();
        final List<SendResult> sent = new ArrayList<>();
        final List<Integer> failures = new ArrayList<>();
        SendGiftCallback callback = new SendGiftCallback() {
            @Override
            public void onSendCountChanged(int count) {
                combos.add(count);
            }

            @Override
            public void onSendSucceeded(SendGiftReq req, SendResult data) {
                sent.add(data);
            }

            @Override
            public void onSendFailed(SendException exception) {
                failures.add(exception.getCode());
            }
        };
        SendGiftReq cake = new SendGiftReq("2001", "cake", 1, false, null, null, null, null, null);
        configs.sendGift(cake, callback);
        configs.sendGift(cake, callback);
        // a rocket costs more than the 280 coins left
        configs.sendGift(new SendGiftReq("2001", "rocket", 1, false, null, null, null, null, null), callback);

        assertEquals(Arrays.asList(1, 2), combos);
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(1).getResult());
        assertEquals(280.0, sent.get(1).getBalance(), 0);
        // server code 100013 (balance too low) for a gift of cost type 0
        assertEquals(Arrays.asList(7), failures);
        assertEquals(20L, (long) backend.state().room(2001).income);
    }
}
