package com.selterel.pkroom.pk;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selterel.livearch.base.BasePresenter2;
import com.selterel.livenet.api.RoomUserRepository;
import com.selterel.livenet.bean.BeInvitedFriendEntity;
import com.selterel.livenet.bean.FriendInvitationEntity;
import com.selterel.livenet.bean.RoomUserListBean;
import com.selterel.livenet.bean.RoomUserOnLineBean;
import com.selterel.pkroom.R;
import com.selterel.pkroom.pk.adapter.InvitedFriendAdapter;
import com.selterel.pkroom.pk.frag.PkFragment;
import com.selterel.pkroom.pk.usecase.GetRoomUserListUseCase;
import com.selterel.pkroom.pk.user.PkPushManager;
import com.selterel.stub.backend.Backend;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.yoyo.commondep.util.ClickGuard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A PK between two live hosts through the backend stand-in: the app is host Anchor One (room 2001)
 * live from the push screen, the test the other host and a viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PkBattleTest {
    /** the server the Application starts with */
    private static Backend first;
    private Backend backend;
    private OkHttpClient rival;
    private LiveRoom live;
    private SuiPaiPushActivity activity;
    private StreamControlFragment control;

    @BeforeClass
    public static void startBackend() throws Exception {
        first = Backend.start();
    }

    @AfterClass
    public static void stopFirstBackend() throws Exception {
        first.stop();
    }

    /** Anchor One goes live from the camera, as in CameraLiveTest; Anchor Two is live too. */
    @Before
    public void goLive() throws Exception {
        // a fresh server for each test, so no PK of another test is still running
        backend = Backend.start();
        // the app-wide double-tap guard keeps its last tap across tests, whose clocks start over
        Field lastClick = ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        live = new LiveRoom(backend);
        control = live.start();
        activity = live.activity;
        backend.state().room(2002).live = true;
        rival = login("anchor2", "anchor2pass");
    }

    @After
    public void stopBackend() throws Exception {
        // the host leaves the push screen, which lets go of the app-wide PK state (else the next test's
        // screen would find the PK sheet's callbacks still pointing here)
        live.screen.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void invitesAFriendWhoAcceptsThenTheScoreMovesAndTheResultShows() throws Exception {
        // the screen's PK button opens the PK sheet; "invite a friend" lists the live hosts to invite
        Fragment sheet = openPkSheet();
        click(sheet.getView().findViewById(R.id.ll_pk_friend));
        Fragment friends = activity.getSupportFragmentManager().findFragmentByTag("FriendsPkDialogFragment");
        View row = firstRow((RecyclerView) friends.getView().findViewById(R.id.rcv_friends));
        assertEquals("Anchor Two", ((TextView) row.findViewById(R.id.tv_host_name1)).getText().toString());
        click(row.findViewById(R.id.btn_pk_invite));

        // the friend accepts: the prepare comes on the room chat and the screen opens the PK page
        JSONObject accepted = get(rival, "PK/AcceptFriendInvite?friendId=1001");
        int pkId = accepted.getInt("data");
        LiveRoom.waitUntil(() -> pkPage() != null && pkPage().getView() != null);
        View page = pkPage().getView();
        // the screen says this side is ready once its link mic runs; then the rival: the score bar shows
        LiveRoom.waitUntil(() -> backend.state().requests().stream().anyMatch(r -> r.contains("PK/ReadyToPK")));
        assertEquals(0, get(rival, "PK/ReadyToPK?pkId=" + pkId).getInt("code"));
        LiveRoom.waitUntil(() -> page.findViewById(R.id.view_pk_value).getVisibility() == View.VISIBLE);

        // a viewer's gift to this room moves the score
        get(login("viewer1", "viewer1pass"), "chatroom/sendgiftv2?roomId=2001&type=cake&number=3");
        ViewGroup bar = (ViewGroup) page.findViewById(R.id.view_pk_value);
        LiveRoom.waitUntil(() -> "30".equals(((TextView) bar.getChildAt(1)).getText().toString()));
        assertEquals("0", ((TextView) bar.getChildAt(2)).getText().toString());

        // time is up: this side won; after the review time the screen closes the PK page
        backend.state().finishPk(pkId);
        LiveRoom.waitUntil(() -> page.findViewById(R.id.img_pk_result_win_left).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.img_pk_result_win_right).getVisibility());
        backend.state().finishPk(pkId);
        LiveRoom.waitUntil(() -> pkPage() == null);
    }

    @Test
    public void aSearchedHostWhoTakesNoPkCannotBeInvited() throws Exception {
        // Anchor Two is live but takes no PK: the search lists the host with the invite button off
        backend.state().account(1002).acceptsPk = false;
        DialogFragment dialog = searchFriends("Anchor Two");
        View friends = dialog.getView();
        View row = firstRow((RecyclerView) friends.findViewById(R.id.rcv_friends2));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_not_support_reason).getVisibility());
        assertFalse(row.findViewById(R.id.btn_pk_invite).isClickable());
        // closed before the host leaves the screen
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRowBoundToAnotherHostNoLongerShowsTheInvitedHostsCountdown() throws Exception {
        // Anchor Two is invited from the search; a search for No Phone then shows that host in the same row
        backend.state().room(2007).live = true;
        DialogFragment dialog = inviteAnchorTwo();
        View friends = dialog.getView();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.rcv_friends2);

        ((EditText) friends.findViewById(R.id.msg_edit)).setText("No Phone");
        click(friends.findViewById(R.id.img_search_btn));
        LiveRoom.waitUntil(() -> {
            list.layout(0, 0, 720, 1280);
            return "No Phone".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_host_name1)).getText().toString());
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("邀请", ((TextView) list.getChildAt(0).findViewById(R.id.btn_pk_invite)).getText().toString());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInvitedHostsRowDrawnAgainLaterCountsOnFromTheTimeLeft() throws Exception {
        // Anchor Two is invited and found again; ten seconds on, the row is drawn again
        DialogFragment dialog = inviteAnchorTwo();
        View friends = dialog.getView();
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.rcv_friends2);
        Object invited = ((InvitedFriendAdapter) list.getAdapter()).getFriends().get(0);
        click(friends.findViewById(R.id.img_search_btn));
        LiveRoom.waitUntil(() -> ((InvitedFriendAdapter) list.getAdapter()).getFriends().get(0) != invited);
        firstRow(list);
        // ten seconds on: the timers' clock moves, and the invitation, timed by the wall clock, is dated back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (FriendInvitationEntity sent : PkPushManager.getInstance().getInviteCache().getInvitations()) {
            sent.setCurrentTime(sent.getCurrentTime() - 10000);
        }

        list.getAdapter().notifyItemChanged(0);
        TextView invite = (TextView) firstRow(list).findViewById(R.id.btn_pk_invite);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String left = invite.getText().toString();
        assertTrue(left, Integer.parseInt(left.replace("s", "")) < 20);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInvitationPickedAfterAnotherCountsDownFromItsTimeLeft() throws Exception {
        // Anchor Two and No Phone invite this host; ten seconds on, No Phone's invitation is picked,
        // then Anchor Two's again
        View invited = invitedByTwoHosts();
        RecyclerView hosts = (RecyclerView) invited.findViewById(R.id.rcv_host);
        LiveRoom.waitUntil(() -> hosts.getAdapter().getItemCount() == 2);
        firstRow(hosts);
        // ten seconds on: the timers' clock moves, and the invitations, timed by the wall clock, are dated back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (BeInvitedFriendEntity received : PkPushManager.getInstance().getBeInvitedCache().getInvitedList()) {
            received.setTime(received.getTime() - 10000);
        }

        click(hosts.getChildAt(1));
        click(firstRow(hosts));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String accept = ((TextView) invited.findViewById(R.id.btn_pk_accept)).getText().toString();
        assertTrue(accept, Integer.parseInt(accept.replaceAll("\\D", "")) < 20);
    }

    @Test
    public void acceptsAnInvitationFromAnotherHost() throws Exception {
        // the invitation comes on the room chat: the screen shows it
        assertEquals(0, get(rival, "PK/InviteFriend?friendId=1001").getInt("code"));
        LiveRoom.waitUntil(() -> control.getChildFragmentManager().findFragmentByTag("invitedDialogFragment") != null
                && control.getChildFragmentManager().findFragmentByTag("invitedDialogFragment").getView() != null);
        View invited = control.getChildFragmentManager().findFragmentByTag("invitedDialogFragment").getView();
        LiveRoom.waitUntil(() -> "Anchor Two".equals(((TextView) invited.findViewById(R.id.tv_host_name)).getText().toString()));

        click(invited.findViewById(R.id.btn_pk_accept));
        LiveRoom.waitUntil(() -> PkPushManager.getInstance().getBeInvitedCache().getInvitedList().isEmpty());
        // the PK between the two rooms is being prepared, and the screen opens its page
        JSONObject status = get(rival, "pk/GetPkStatus?roomId=2002").getJSONObject("data");
        assertEquals(1, status.getInt("pkStatus"));
        assertEquals("1002,1001", status.getString("userIds"));
        LiveRoom.waitUntil(() -> pkPage() != null);
    }

    @Test
    public void refusingAnInvitationTheServerNoLongerHoldsHidesTheLoading() throws Exception {
        // two hosts invite this one; the server keeps one invitation a host, so the second refusal fails
        View invited = invitedByTwoHosts();

        click(invited.findViewById(R.id.btn_pk_refuse));
        LiveRoom.waitUntil(() -> PkPushManager.getInstance().getBeInvitedCache().getInvitedList().size() == 1);
        click(invited.findViewById(R.id.btn_pk_refuse));
        LiveRoom.waitUntil(() -> backend.state().requests().stream().filter(r -> r.contains("PK/RejectFriendInvite")).count() == 2);
        LiveRoom.waitUntil(() -> invited.findViewById(R.id.rl_loading).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aRandomBattleMatchesAWaitingHost() throws Exception {
        // the other host is already waiting for a random match
        assertEquals(0, get(rival, "PK/JoinFightPattern").getInt("data"));
        click(openPkSheet().getView().findViewById(R.id.ll_pk_battle));
        // matched at once: the sheet closes and the screen opens the PK page in its loading state
        LiveRoom.waitUntil(() -> pkPage() != null && pkPage().getView() != null);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("HappyPkDialogFragment"));
        JSONObject status = get(rival, "pk/GetPkStatus?roomId=2002").getJSONObject("data");
        assertEquals(2, status.getInt("pkType"));
        // the page takes the match's prepare from the room chat: its link mic runs and it says ready
        View page = pkPage().getView();
        LiveRoom.waitUntil(() -> backend.state().requests().stream().anyMatch(r -> r.contains("PK/ReadyToPK")));
        assertEquals(0, get(rival, "PK/ReadyToPK?pkId=" + status.getInt("pkId")).getInt("code"));
        LiveRoom.waitUntil(() -> page.findViewById(R.id.view_pk_value).getVisibility() == View.VISIBLE);
        // time is up, then the review time: the screen closes the PK page
        backend.state().finishPk(status.getInt("pkId"));
        backend.state().finishPk(status.getInt("pkId"));
        LiveRoom.waitUntil(() -> pkPage() == null);
    }

    @Test
    public void cancellingTheMatchBeforeARivalComesLeavesTheQueue() throws Exception {
        // nobody waits yet: this host joins the queue and the screen opens the PK page loading
        click(openPkSheet().getView().findViewById(R.id.ll_pk_battle));
        LiveRoom.waitUntil(() -> pkPage() != null && pkPage().getView() != null);
        // "cancel PK" while no PK id is known cancels the match and the screen closes the page
        click(pkPage().getView().findViewById(R.id.img_pk_host_icon));
        LiveRoom.waitUntil(() -> pkPage() == null);
        // the other host finds nobody waiting
        assertEquals(0, get(rival, "PK/JoinFightPattern").getInt("data"));
    }

    @Test
    public void aFailedAudiencePollDoesNotEndThePolling() throws Exception {
        // the PK page polls the room's audience every minute; the first poll fails, the next succeeds
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            GetRoomUserListUseCase useCase = new GetRoomUserListUseCase();
            Field model = BasePresenter2.class.getDeclaredField("model");
            model.setAccessible(true);
            AtomicInteger polls = new AtomicInteger();
            model.set(useCase, (RoomUserRepository) (index, size, roomId) -> polls.incrementAndGet() == 1
                    ? Observable.<RoomUserListBean>error(new IOException("offline"))
                    : Observable.just(new RoomUserListBean(0, new ArrayList<>(), null, 0)));
            TestObserver<List<RoomUserOnLineBean>> lists = useCase.fetchUserListPolling(new GetRoomUserListUseCase.GetRoomUserListReq(2001), null).test();
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            lists.assertNoErrors().assertValueCount(1);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    private static View firstRow(RecyclerView list) throws InterruptedException {
        // lays the list out until its first row is bound
        LiveRoom.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        });
        return list.getChildAt(0);
    }

    private View invitedByTwoHosts() throws Exception {
        // Anchor Two and No Phone invite this host; the screen's invitations dialog shows both
        backend.state().room(2007).live = true;
        assertEquals(0, get(rival, "PK/InviteFriend?friendId=1001").getInt("code"));
        assertEquals(0, get(login("nophone1", "nophone1pass"), "PK/InviteFriend?friendId=1001").getInt("code"));
        LiveRoom.waitUntil(() -> PkPushManager.getInstance().getBeInvitedCache().getInvitedList().size() == 2
                && control.getChildFragmentManager().findFragmentByTag("invitedDialogFragment") != null
                && control.getChildFragmentManager().findFragmentByTag("invitedDialogFragment").getView() != null);
        return control.getChildFragmentManager().findFragmentByTag("invitedDialogFragment").getView();
    }

    private DialogFragment inviteAnchorTwo() throws Exception {
        // Anchor Two is found and invited; the row's invite button then counts down
        DialogFragment dialog = searchFriends("Anchor Two");
        RecyclerView list = (RecyclerView) dialog.getView().findViewById(R.id.rcv_friends2);
        click(firstRow(list).findViewById(R.id.btn_pk_invite));
        TextView invite = (TextView) firstRow(list).findViewById(R.id.btn_pk_invite);
        LiveRoom.waitUntil(() -> invite.getText().toString().endsWith("s"));
        return dialog;
    }

    private DialogFragment searchFriends(String name) throws Exception {
        // the friend dialog from the PK sheet, searched for a host by name
        click(openPkSheet().getView().findViewById(R.id.ll_pk_friend));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FriendsPkDialogFragment");
        View friends = dialog.getView();
        // the friend list comes first, else it shows over the search when it comes
        LiveRoom.waitUntil(() -> ((RecyclerView) friends.findViewById(R.id.rcv_friends)).getAdapter().getItemCount() > 0
                || friends.findViewById(R.id.ll_nofriend).getVisibility() == View.VISIBLE);
        click(friends.findViewById(R.id.img_search));
        ((EditText) friends.findViewById(R.id.msg_edit)).setText(name);
        click(friends.findViewById(R.id.img_search_btn));
        return dialog;
    }

    private Fragment openPkSheet() throws Exception {
        click(control.getView().findViewById(com.selterel.tga.R.id.iv_pk));
        return activity.getSupportFragmentManager().findFragmentByTag("HappyPkDialogFragment");
    }

    /** The PK page the screen shows in its pk_container, or null. */
    private PkFragment pkPage() {
        Fragment page = control.getChildFragmentManager().findFragmentById(com.selterel.tga.R.id.pk_container);
        return page instanceof PkFragment && page.isAdded() ? (PkFragment) page : null;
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

    private static void click(View view) throws Exception {
        // past the app-wide double-tap guard
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
