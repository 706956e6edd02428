/*
 * Drives LiveStreamController through the backend inherited from WithBackend. setUp logs in as
 * anchor1 and builds the repository and use-case chain by hand. Each test starts a live and
 * records the callbacks it receives as words in events, and waitFor pumps the main looper until
 * enough of them arrive. The tests edit the backend state before a start to choose the outcome,
 * such as a room already live or an account refused, and read it afterwards to check what the
 * server recorded.
 */
package com.selterel.tga.clean.push.stream.control;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.selterel.basedata.DataStack;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.api.AccountApi;
import com.selterel.basedata.repository.UpStreamRepository;
import com.selterel.basedata.repository.FeedRepository;
import com.selterel.basedata.repository.LiveRoomRepository;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.CacheManager;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.m.CaptureLiveUseCase;
import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.ReconnectUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.StartLiveEntity;
import com.selterel.stub.backend.WithBackend;
import com.selterel.stub.backend.BackendState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stream module of a camera live (the program hands LiveStreamController to the stream proxy)
 * against the backend stand-in: liveapp/startlive with the upstream URL of the line the server
 * picks, its "already live" result, and liveapp/endlive with the live's statistics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveStreamControllerTest extends WithBackend {
    private LiveStreamController controller;
    /**
     * Callback words in arrival order; asserting its toString checks both which callbacks fired
     * and that no others did.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onStartLiveResult, so it stays null when the start fails or the room is already
     * live.
     */
    private LivingRoomInfo started;
    /**
     * Set by onLivingRoomLoaded with the statistics the end call returns.
     */
    private LivingRoomInfo ended;

    @Before
    public void setUp() {
        // Takes room 2001 off the air so every test starts from a room that is not live; the
        // already-live test sets it back to true after setUp has run.
        backend.state().room(2001).live = false;
        Context context = RuntimeEnvironment.getApplication();
        DataStack stack = new DataStack(context);
        // The login has to succeed with code 0 before anything else is built, because every
        // repository below gets stack.session, the session this login ran under.
        assertEquals(0, stack.provider.createService(AccountApi.class)
                .login("anchor1", 0, "", "anchor1pass", "", "").toBlocking().first().getCode());
        // A single CacheManager over app storage and the default preferences is shared by all
        // three repositories.
        CacheManager prefStore = new CacheManager(AppStorage.getInstance(context), PreferenceStore.getDefault(context));
        EntityMapper mapper = new EntityMapper(stack.session);
        // All three repositories share one provider, mapper, cache, session and timing interceptor
        // taken from the same DataStack.
        LiveRoomRepository live = new LiveRoomRepository(stack.provider, mapper, prefStore, stack.session, stack.timingInterceptor);
        UpStreamRepository upstream = new UpStreamRepository(stack.provider, mapper, prefStore, stack.session, stack.timingInterceptor);
        FeedRepository feed = new FeedRepository(stack.provider, mapper, prefStore, stack.session, stack.timingInterceptor);
        // The start, reconnect and living-room use cases all sit on the live repository, capture
        // uses the upstream repository, and feed polling uses the feed repository.
        controller = new LiveStreamController(context, new LiveRoomFlowUseCase(new StartLiveUseCase(live),
                new ReconnectUseCase(live), new LivingRoomUseCase(live), new CaptureLiveUseCase(upstream),
                new FeedPollingUseCase(feed)));
    }

    /**
     * Every test sends this same start request, so only the backend state differs between the
     * cases.
     */
    private StartLiveEntity entity() {
        StartLiveEntity entity = new StartLiveEntity();
        entity.title = "Camera test";
        entity.liveStreamType = "12";
        entity.liveSourceType = 1;
        entity.watchDirections = "1";
        return entity;
    }

    private void start() {
        // Each callback appends a fixed word, so the tests can tell the outcomes apart: "started"
        // for a new live, "already live" from onStarted, and "error " plus the type on failure.
        controller.startLive(entity(), new StartLiveUseCase.StartLiveCallback() {
            @Override
            public void onStarted() {
                events.add("already live");
            }

            @Override
            public void onStartLiveError(int type, Throwable throwable) {
                events.add("error " + type);
            }

            @Override
            public void onStartLiveResult(LivingRoomInfo livingInfo) {
                started = livingInfo;
                events.add("started");
            }
        });
    }

    /** The flows run on Rx io threads and answer on the main looper. */
    private void waitFor(int count) throws InterruptedException {
        // Allows up to 100 rounds of 50 ms looper time plus a 50 ms real sleep, which is about 5
        // seconds of wall time. The loop stops early once events holds count entries. On timeout
        // it returns silently and leaves the asserts to fail.
        for (int i = 0; i < 100 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Idling only runs main-looper callbacks, so the real sleep gives the io threads time
            // to finish their work.
            Thread.sleep(50);
        }
    }

    @Test
    public void startGivesTheUpstreamUrlAndEndReportsTheStats() throws Exception {
        start();
        waitFor(1);

        assertEquals("[started]", events.toString());
        // isReady turns true only after a successful start; the failure tests assert false.
        assertTrue(controller.isReady());
        BackendState.Room room = backend.state().room(2001);
        assertTrue(room.live);
        assertEquals(2001, started.getRoomId());
        // the line of the server's that weighs most (none is the room's yet): Tencent's
        assertEquals(12, room.liveStreamType);
        // The controller reports exactly the URL the backend stored for the room.
        assertEquals(room.upStreamUrl, started.getUpStreamUrl());

        // Set before ending so the end call's statistics can be checked: the 36 must come back
        // from getIncomeT.
        room.income = 36;
        // The 101 passed here as the end reason must reappear in the room's last logged message.
        controller.endLiveRoom(101, new LivingRoomUseCase.LivingRoomCallback() {
            @Override
            public void onLivingRoomLoaded(LivingRoomInfo liveInfo) {
                ended = liveInfo;
                events.add("ended");
            }

            @Override
            public void onLivingRoomError(Throwable e) {
                events.add("end failed");
            }
        });
        waitFor(2);

        assertEquals("[started, ended]", events.toString());
        assertFalse(controller.isReady());
        assertFalse(room.live);
        assertNotNull(ended);
        assertEquals(36, ended.getIncomeT());
        // The room log is kept in order, so its last entry is the message the end call caused.
        BackendState.Message end = room.log.get(room.log.size() - 1);
        assertEquals("broadcastEnd", end.type);
        assertEquals(101, end.msg.get("reason"));
    }

    @Test
    public void aRoomAlreadyLiveAsksToStopTheOtherSession() throws Exception {
        // Overrides the live=false that setUp has just written.
        backend.state().room(2001).live = true;

        start();
        waitFor(1);

        assertEquals("[already live]", events.toString());
        // No result callback ran, so started stays null and the controller is not ready.
        assertFalse(controller.isReady());
    }

    @Test
    public void aStartTheServerRefusesReportsTheError() throws Exception {
        // an account that may not go live: liveapp/startlive answers result -13
        backend.state().accountByName("anchor1").canLive = false;
        // The flag is restored in finally so that a failing assert does not leave anchor1 unable
        // to go live in case the backend state outlives this test.
        try {
            start();
            waitFor(1);

            // The refusal arrives as one onStartLiveError with type 4, and no other callback
            // fires.
            assertEquals("[error 4]", events.toString());
            assertFalse(controller.isReady());
            // A refused start leaves the room off the air.
            assertFalse(backend.state().room(2001).live);
        } finally {
            backend.state().accountByName("anchor1").canLive = true;
        }
    }
}
