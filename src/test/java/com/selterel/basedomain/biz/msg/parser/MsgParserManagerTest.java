/*
 * Feeds JSON chat frames through PollMsgBean.fromMsg into a started MsgParserManager and records
 * each listener call in a blocking queue, so a test can wait for what one frame produced. The
 * session, preference store and gift info are replaced by java.lang.reflect.Proxy fakes that
 * answer chosen method names. GiftInfoManager's shared instance gets a provider that knows only
 * the "flower" gift, and tearDown stops the manager and clears the provider so no state leaks into
 * the next test. Some tests exercise PollMsgBean or UnknownMsgTypes directly, without the manager.
 */
package com.selterel.basedomain.biz.msg.parser;

import android.app.Application;

import com.selterel.basedomain.biz.gift.GiftInfoManager;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.biz.msg.common.MsgFilter;
import com.selterel.basedomain.biz.msg.common.MsgOptions;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.codec.AesEncryptor;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.pkentity.PkPrepareEntity;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * Chat frames go through PollMsgBean.fromMsg and MsgParserManager to the room listener, one type at
 * a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgParserManagerTest {

    /** A listener call: the method name and its arguments. */
    private static class Call {
        /**
         * This is the listener method's name, for example "onChatMsg" or "onRank".
         */
        final String name;
        /**
         * These are the arguments the listener received, in call order, as passed to the proxy
         * handler.
         */
        final Object[] args;

        Call(String name, Object[] args) {
            this.name = name;
            this.args = args;
        }
    }

    /**
     * The queue is blocking, so a test can wait with poll for a call made on whatever thread the
     * manager uses.
     */
    private final BlockingQueue<Call> calls = new LinkedBlockingQueue<>();
    private MsgParserManager manager;
    private MsgOptions options;
    /**
     * Counts fetchGifts calls, which the unknown-gift test expects to happen exactly once.
     */
    private int giftRefreshes;

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, final Object... answers) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (method.getName().equals(answers[i])) return answers[i + 1];
            }
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.FALSE : r == int.class || r == long.class ? 0 : null;
        });
    }

    @Before
    public void setUp() {
        UserInfoBean me = new UserInfoBean();
        me.uid = "1000";
        // The session's user has uid "1000", which is neither the host ("2") nor the sender "7"
        // used in the frames.
        UserSession session = fake(UserSession.class, "getUserInfo", me);
        // The last argument, Runnable::run, runs each Runnable it is given at once on the calling
        // thread.
        manager = new MsgParserManager(session, new UnknownMsgTypes(fake(PrefStore.class)), fake(PrefStore.class),
                null, new EntityMapper(), Runnable::run);
        manager.setCallback((SubMsgPresenter.MsgListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SubMsgPresenter.MsgListener.class}, (proxy, method, args) -> {
                    // onText calls are not recorded, so the next poll returns the call the test
                    // checks rather than a text call.
                    if (!method.getName().equals("onText")) calls.add(new Call(method.getName(), args));
                    return null;
                }));
        // The manager is started before any frame is enqueued; tearDown stops it.
        manager.start();
        options = new MsgOptions();
        options.setRoomId(2001);
        options.setHostUserId("2");

        // Only "flower" resolves to a gift with a name, cost and experience; any other event name
        // gets a fake whose getters return the proxy defaults.
        GiftInfoManager.getInstance().setDataProvider(new GiftInfoManager.GiftDataProvider() {
            @Override
            public GiftInfoManager.GiftInfo getGiftAt(int position) {
                return null;
            }

            @Override
            public void fetchGifts() {
                giftRefreshes++;
            }

            @Override
            public GiftInfoManager.GiftInfo findGift(String eventName) {
                return "flower".equals(eventName) ? fake(GiftInfoManager.GiftInfo.class,
                        "getName", "flower", "getKind", 0, "getCostType", 1, "getCostValue", 10.0,
                        "getNewBannerIcon", "_s", "getExperience", 5) : fake(GiftInfoManager.GiftInfo.class);
            }
        });
    }

    @After
    public void tearDown() {
        manager.stop();
        GiftInfoManager.getInstance().setDataProvider(null);
    }

    /**
     * Waits up to 5 seconds for the next recorded call; on a timeout it returns null, and the test
     * then fails when it reads name.
     */
    private Call dispatch(String frame) throws Exception {
        manager.enqueue(options, new PollMsgBean().fromMsg(new JSONObject(frame)));
        return calls.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void chatReachesTheChatCallbackWithItsSender() throws Exception {
        Call call = dispatch("{\"type\":\"chat\",\"msg\":{\"content\":\"hello\",\"time\":\"12:00\","
                + "\"user\":{\"uid\":\"7\",\"username\":\"Bob\",\"newGrade\":3}}}");
        assertEquals("onChatMsg", call.name);
        PollMsgBean bean = (PollMsgBean) call.args[0];
        assertEquals("hello", bean.getContent());
        assertEquals("Bob", bean.getUser().getUsername());
    }

    @Test
    public void paidGiftIsRankedThenShown() throws Exception {
        Call rank = dispatch("{\"type\":\"gift\",\"msg\":{\"itemType\":\"flower\",\"number\":3,"
                + "\"user\":{\"uid\":\"7\",\"username\":\"Bob\"}}}");
        assertEquals("onRank", rank.name);
        // Checked as given, the second rank argument is 2.
        assertEquals(2, rank.args[1]);
        PollMsgBean bean = (PollMsgBean) rank.args[0];
        assertEquals("flower", bean.getGiftName());
        // 5 is the fake flower's getExperience value.
        assertEquals(5, bean.getContribution());
        // The gift call follows its rank call.
        assertEquals("onGift", calls.poll(5, TimeUnit.SECONDS).name);
    }

    @Test
    public void unknownGiftIsDroppedAndTheGiftListRefreshed() throws Exception {
        // frames are parsed in order on one thread, so the chat's callback comes right after the gift
        manager.enqueue(options, new PollMsgBean().fromMsg(new JSONObject(
                "{\"type\":\"gift\",\"msg\":{\"itemType\":\"rocket\",\"user\":{\"uid\":\"7\"}}}")));
        // The chat's callback is the first one recorded, so the unknown gift produced none.
        assertEquals("onChatMsg", dispatch("{\"type\":\"chat\",\"msg\":{\"content\":\"hi\",\"user\":{\"uid\":\"7\"}}}").name);
        // By the time the chat has been handled, the unknown gift has triggered exactly one
        // fetchGifts.
        assertEquals(1, giftRefreshes);
    }

    @Test
    public void aBoxShowsItsKnownItemsAndDropsAnUnknownOne() throws Exception {
        Call rank = dispatch("{\"type\":\"gift\",\"msg\":{\"itemType\":\"flower\",\"user\":{\"uid\":\"7\"},\"itemBox\":["
                + "{\"name\":\"rocket\",\"count\":2,\"title\":\"r\"},{\"name\":\"flower\",\"count\":3,\"title\":\"f\"}]}}");
        assertEquals("onRank", rank.name);
        // The rocket entry is unknown and skipped, so the rank carries the flower entry's count of
        // 3.
        assertEquals(3, ((PollMsgBean) rank.args[0]).getNumber());
        assertEquals("onGift", calls.poll(5, TimeUnit.SECONDS).name);
    }

    @Test
    public void aBoxItemWithoutTitleIsShown() throws Exception {
        Call rank = dispatch("{\"type\":\"gift\",\"msg\":{\"itemType\":\"flower\",\"user\":{\"uid\":\"7\"},\"itemBox\":["
                + "{\"name\":\"flower\",\"count\":3}]}}");
        assertEquals(3, ((PollMsgBean) rank.args[0]).getNumber());
    }

    @Test
    public void anOpenBoxWithoutRewardsParses() throws Exception {
        // With no rewards in msg, the list comes back empty rather than null.
        assertEquals(0, new PollMsgBean().fromMsg(new JSONObject("{\"type\":\"mh-openbox\",\"msg\":{}}")).getRewardList().size());
    }

    @Test
    public void aTypeOfVersion4_5_10IsNewerThan4_5_7() {
        // The fake store answers getStringOr with "newgift:4.5.10", and getLegacyMsgTypes lists
        // only that type.
        assertEquals(Collections.singletonList("newgift"),
                new UnknownMsgTypes(fake(PrefStore.class, "getStringOr", "newgift:4.5.10")).getLegacyMsgTypes());
    }

    @Test
    public void joinLeaveAndEndReportTheirStatus() throws Exception {
        Call join = dispatch("{\"type\":\"gradeuserjoin\",\"msg\":{\"user\":{\"uid\":\"8\",\"username\":\"Ann\"}}}");
        assertEquals(MsgUserStatus.JOIN_ROOM, join.args[1]);
        // Here uid and username sit directly in msg, not in a user object as in the join frame.
        Call leave = dispatch("{\"type\":\"userleave\",\"msg\":{\"uid\":\"8\",\"username\":\"Ann\"}}");
        assertEquals(MsgUserStatus.LEAVE_ROOM, leave.args[1]);
        Call end = dispatch("{\"type\":\"broadcastEnd\",\"msg\":{\"time\":\"12:00\",\"playId\":0}}");
        assertEquals("onRoomStatus", end.name);
        // A room status call carries the status in args[0], while user status calls carry it in
        // args[1].
        assertEquals(MsgRoomStatus.END, end.args[0]);
    }

    @Test
    public void pkPrepareArrivesWithTheChannelDecrypted() throws Exception {
        // The channel name is encrypted and Base64-encoded with the key bytes that the parser must
        // decrypt with.
        String name = AesEncryptor.encryptToBase64("channel-9", "REPLACE_WITH_KEY".getBytes("UTF-8"));
        Call call = dispatch("{\"type\":\"pkprepare\",\"msg\":{\"pkId\":5,\"channelNameAES\":\"" + name + "\"}}");
        assertEquals("onPkPrepare", call.name);
        assertEquals("channel-9", ((PkPrepareEntity) call.args[0]).getChannelName());
    }

    @Test
    public void aTypeFilterLetsOnlyItsTypesThrough() throws Exception {
        MsgFilter filter = new MsgFilter();
        filter.setMsgTypes(new String[]{"sub"});
        options.setFilter(filter);
        // This chat frame is not one of the filter's types, so the first call that arrives is the
        // sub frame's.
        manager.enqueue(options, new PollMsgBean().fromMsg(new JSONObject(
                "{\"type\":\"chat\",\"msg\":{\"content\":\"hi\",\"user\":{\"uid\":\"7\"}}}")));
        Call call = dispatch("{\"type\":\"sub\",\"msg\":{\"uid\":\"7\",\"username\":\"Bob\"}}");
        // For a sub frame, the user is built from uid and username in msg.
        assertEquals("Bob", ((PollMsgBean) call.args[0]).getUser().getUsername());
    }
}
