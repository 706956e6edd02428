package com.selterel.pkroom.pk;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selterel.livearch.core.ModuleRegistry;
import com.selterel.livenet.RepositoryFactory;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.bean.RoomInfoBean;
import com.selterel.pkroom.pk.callback.PkContainerCallback;
import com.selterel.pkroom.pk.callback.PkControlCallback;
import com.selterel.pkroom.pk.callback.PkPrepareListener;
import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.frag.PkFragment;
import com.selterel.pkroom.pk.push.happypk.HappyPkDialogFragment;
import com.selterel.pkroom.pk.push.pkinvited.PkInvitedDialogFragment;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.stub.backend.Backend;
import com.selterel.tga.data.AppData;
import com.selterel.tga.network.OkHttpManager;
import com.selterel.yoyo.commondep.util.ClickGuard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A PK between two live hosts through the backend stand-in, the app being host Anchor One (room
 * 2001) and the test the other host and a viewer. The test also plays the live screen's part
 * (StreamControlFragment): it opens the PK sheets and the PK page the way the live screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class PkBattleTest {

    private Backend backend;
    private OkHttpClient rival;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private int prepareStarts;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Fresco.initialize(app);
        AppData.init(app);
        OkHttpManager.init(app);
        OkHttpManager.getInstance().setClient(login("anchor1", "anchor1pass"));
        // as LiveNetApplication registers the livenet repositories
        ModuleRegistry.getInstance().addProvider(new RepositoryFactory());
        backend.state().room(2001).live = true;
        backend.state().room(2002).live = true;
        rival = login("anchor2", "anchor2pass");
        // as the live screen sets the PK module up for its room
        new PkPushManager.Builder().withPkRoom(new PkPrepareListener() {
            @Override
            public void onPrepareStart() {
                prepareStarts++;
            }

            @Override
            public void onPrepareReceived(PkPrepareEntity entity) {
            }

            @Override
            public void onPrepareCountdown(int countdownTime) {
            }

            @Override
            public long getPrepareTime() {
                return System.currentTimeMillis();
            }
        }).build();
        PkPushManager.getInstance().setDuration(2001);
        PkPushManager.getInstance().setChannelId("1001");
        // the app-wide double-tap guard keeps its last tap across tests, whose clocks start over
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        idle();
        PkPushManager.getInstance().reset();
        backend.stop();
    }

    @Test
    public void invitesAFriendWhoAcceptsThenTheScoreMovesAndTheResultShows() throws Exception {
        // the PK button opens the PK sheet; "invite a friend" lists the live hosts to invite
        HappyPkDialogFragment sheet = new HappyPkDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "HappyPkDialogFragment");
        idle();
        click(sheet.getView().findViewById(R.id.ll_pk_friend));
        Fragment friends = activity.getSupportFragmentManager().findFragmentByTag("FriendsPkDialogFragment");
        RecyclerView list = (RecyclerView) friends.getView().findViewById(R.id.rcv_friends);
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Anchor Two", ((TextView) row.findViewById(R.id.tv_host_name1)).getText().toString());
        click(row.findViewById(R.id.btn_pk_invite));

        // the friend accepts: the PK is made and both rooms get its prepare
        JSONObject accepted = get(rival, "PK/AcceptFriendInvite?friendId=1001");
        assertEquals(0, accepted.getInt("code"));
        final int pkId = accepted.getInt("data");

        final PkFragment pk = openPkPage(pkId);
        final View page = pk.getView();
        // the PK websocket (the /mbidc address) connects for this room and for the rival's
        awaitRequests("pkchat", 2);
        // this side says it is ready (the live screen does so once the link mic has joined),
        // then the rival: the PK starts and the score bar shows
        pk.stopPk();
        assertEquals(0, get(rival, "PK/ReadyToPK?pkId=" + pkId).getInt("code"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.view_pk_value).getVisibility() == View.VISIBLE;
            }
        });

        // a viewer's gift to this room moves the score
        get(login("viewer1", "viewer1pass"), "chatroom/sendgiftv2?roomId=2001&type=cake&number=3");
        final ViewGroup bar = (ViewGroup) page.findViewById(R.id.view_pk_value);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "30".equals(((TextView) bar.getChildAt(1)).getText().toString());
            }
        });
        assertEquals("0", ((TextView) bar.getChildAt(2)).getText().toString());

        // time is up: this side won, then the review time ends and the PK page is released
        backend.state().finishPk(pkId);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.findViewById(R.id.img_pk_result_win_left).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, page.findViewById(R.id.img_pk_result_win_right).getVisibility());
        backend.state().finishPk(pkId);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return released > 0;
            }
        });
    }

    @Test
    public void acceptsAnInvitationFromAnotherHost() throws Exception {
        assertEquals(0, get(rival, "PK/InviteFriend?friendId=1001").getInt("code"));
        // as the live screen shows an invitation that came on the room chat
        PkInvitedDialogFragment invited = new PkInvitedDialogFragment();
        activity.getSupportFragmentManager().beginTransaction().add(invited, "invitedDialogFragment").commitNow();
        PkPushManager.getInstance().getBeInvitedCache().addInvitation("1002", System.currentTimeMillis(), "", 1, "Anchor Two");
        idle();
        assertEquals("Anchor Two", ((TextView) invited.getView().findViewById(R.id.tv_host_name)).getText().toString());

        click(invited.getView().findViewById(R.id.btn_pk_accept));
        // the PK between the two rooms is being prepared
        JSONObject status = get(rival, "pk/GetPkStatus?roomId=2002").getJSONObject("data");
        assertEquals(1, status.getInt("pkStatus"));
        assertEquals("1002,1001", status.getString("userIds"));
        assertTrue(PkPushManager.getInstance().getBeInvitedCache().getInvitedList().isEmpty());
    }

    @Test
    public void aRandomBattleMatchesAWaitingHost() throws Exception {
        // the other host is already waiting for a random match
        assertEquals(0, get(rival, "PK/JoinFightPattern").getInt("data"));
        HappyPkDialogFragment sheet = new HappyPkDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "HappyPkDialogFragment");
        idle();
        click(sheet.getView().findViewById(R.id.ll_pk_battle));
        // matched at once: the sheet closes and the live screen opens the PK page in its
        // loading state
        assertEquals(1, prepareStarts);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HappyPkDialogFragment") == null);
        assertEquals(2, get(rival, "pk/GetPkStatus?roomId=2002").getJSONObject("data").getInt("pkType"));
    }

    @Test
    public void cancellingTheMatchBeforeARivalComesLeavesTheQueue() throws Exception {
        // nobody waits yet: this host joins the queue and the live screen opens the PK page loading
        HappyPkDialogFragment sheet = new HappyPkDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "HappyPkDialogFragment");
        idle();
        click(sheet.getView().findViewById(R.id.ll_pk_battle));
        assertEquals(1, prepareStarts);
        PkFragment pk = openPkPage(null);

        // "cancel PK" while no PK id is known cancels the match and closes the page
        click(pk.getView().findViewById(R.id.img_pk_host_icon));
        assertEquals(1, released);
        // the other host finds nobody waiting
        assertEquals(0, get(rival, "PK/JoinFightPattern").getInt("data"));
    }

    private int released;

    /**
     * A null pkId opens the page as the live screen does when it asks for a random match: loading,
     * with no prepare yet.
     */
    private PkFragment openPkPage(Integer pkId) {
        // what the live screen hands the PK page: its room, and the prepare that came on the
        // room chat (the channel fields stay with the link mic)
        RoomInfoBean room = new RoomInfoBean();
        room.setRoomId(2001);
        room.setUserId("1001");
        room.setUserName("Anchor One");
        room.setAvatar("");
        Bundle args = new Bundle();
        args.putBoolean("isPush", true);
        args.putSerializable("roomInfo", room);
        args.putBoolean("isFit", true);
        if (pkId == null) {
            args.putString("videostatus", "video_loading");
        } else {
            PkPrepareEntity prepare = new PkPrepareEntity();
            prepare.setPkId(pkId);
            prepare.setMainUserId(1001);
            prepare.setInviteType("1");
            prepare.setRivalRoomId(2002);
            PkPrepareEntity.UserBean user = new PkPrepareEntity.UserBean();
            user.setUid(1002);
            user.setUsername("Anchor Two");
            prepare.setUser(user);
            args.putSerializable("prepareInfo", prepare);
        }
        PkFragment pk = new PkFragment();
        pk.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pk).commitAllowingStateLoss();
        pk.setPkResult(new PanelCallback());
        pk.setPkInfo(new PkContainerCallback() {
            @Override
            public void attachTo(ViewGroup parentView) {
            }

            @Override
            public void release() {
                released++;
            }
        });
        idle();
        return pk;
    }

    // ---- the live side and the network

    private static class PanelCallback implements PkControlCallback {
        @Override public void showPanel() { }
        @Override public void dismiss() { }
        @Override public void showMessage(String s) { }
        @Override public void updateScore(int i, boolean b, boolean isFirst) { }
        @Override public void startCountdown() { }
        @Override public void stopCountdown() { }
        @Override public void showResult() { }
        @Override public void hidePanel() { }
        @Override public void onPkEnd() { }
        @Override public void reset() { }
        @Override public long getRemainingTime() { return System.currentTimeMillis(); }
        @Override public void setVisible(boolean isVisible) { }
        @Override public void setMuted(boolean isMuted) { }
        @Override public void setEnabled(boolean isEnabled) { }
    }

    private static OkHttpClient login(String account, String password) throws Exception {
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
        client.newCall(new Request.Builder().url("http://login.streamhub.example/lz/login")
                .post(new FormBody.Builder().add("account", account).add("password", password).build())
                .build()).execute().close();
        return client;
    }

    private static JSONObject get(OkHttpClient client, String path) throws Exception {
        try (Response response = client.newCall(new Request.Builder()
                .url("https://eventapi.streamhost.example/" + path).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private void click(View view) {
        // past the app-wide double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        idle();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    private void awaitRequests(final String part, final int count) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int n = 0;
                for (String request : backend.state().requests()) {
                    if (request.contains(part)) {
                        n++;
                    }
                }
                return n >= count;
            }
        });
        // the upgrade is logged before the socket joins its room
        Thread.sleep(200);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
