package com.selterel.tga.clean.mail;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.im.ImConnectionManager;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.UserInfoBean;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.basedomain.xutils.db.sqlite.Selector;
import com.selterel.stub.backend.WithBackend;
import com.selterel.stub.backend.BackendState;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.e.a.QuickActionData;
import com.selterel.tga.clean.e.a.QuickActionDispatcher;
import com.selterel.tga.clean.mail.im.IMFragment;
import com.selterel.tga.clean.mail.imchat.IMChatActivity;
import com.selterel.tga.clean.mail.imsetting.ImSettingActivity;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingFragment;
import com.selterel.tga.clean.mail.notice.NoticeFragment;
import com.selterel.tga.clean.mail.noticedetail.NoticeDetailActivity;
import com.selterel.tga.clean.splash.SplashActivity;

import cn.calvavel.sdk.react.ExampleBundle;
import cn.calvavel.sdk.react.PushReactLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mailbox, opened from the home page: the host's notices and a notice's page; over the IM
 * socket the home screen opens a private message comes in, the home page and the mailbox show it
 * unread, its conversation is opened and answered, and the chat's settings close the inbox to
 * everyone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MailboxTest extends WithBackend {
    /**
     * The exact call the React page records when the home page is told of an unread message. It is
     * matched with contains, so the key, quoting and spacing must agree character for character.
     */
    private static final String UNREAD = "JsInvokeManager.sendEvent[push_msg, {\"msg_has_unread\":true}]";

    @Before
    public void signIn() {
        // Every case runs as account 1001, and the IM case's checks on fromUid 1001 and
        // account(1001) depend on it.
        PersonalPages.signIn(backend, 1001);
    }

    @Test
    public void showsTheNoticesAndOpensOne() throws Exception {
        final NoticeFragment notices = fragment(openMailbox(), NoticeFragment.class);
        // The adapter fills after the notices load, so reading it at once could give zero; the
        // case waits for exactly the two notices it expects.
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return notices.adapter.getDataItemCount() == 2;
            }
        });

        // The item is taken before the click so the detail page can be compared with what the list
        // held.
        PushMessageEntity first = notices.adapter.getItem(0);
        // The click is called directly with a null view, so only the position 0 drives it.
        notices.onItemClick(null, 0);
        // getNextStartedActivity removes the intent the fragment started from the shadow
        // application; it is null if nothing started, and the next line would then throw.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // setup runs create, start and resume, so the detail page reads the intent's extras as it
        // would in the app.
        AppCompatActivity page = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        assertEquals(first.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(first.getContent(), ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aNoticeOpenedAgainLeavesTheOthersCountedUnread() throws Exception {
        AppCompatActivity mailbox = openMailbox();
        final NoticeFragment notices = fragment(mailbox, NoticeFragment.class);
        final TabLayout tabs = (TabLayout) mailbox.findViewById(R.id.mail_tab_layout);
        final String title = mailbox.getString(R.string.mail_tab_notice);
        // Waits for at least two unread notices and a first tab whose title is no longer the plain
        // notice title.
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int unread = 0;
                for (PushMessageEntity notice : notices.adapter.getItems()) {
                    unread += notice.isLook() ? 0 : 1;
                }
                return unread >= 2 && !title.contentEquals(tabs.getTabAt(0).getText());
            }
        });

        // the first notice is opened once for each notice shown: the others are still unread
        int shown = notices.adapter.getDataItemCount();
        // Opens notice 0 once per notice shown; with three shown it is opened three times. If each
        // click lowered the count, the count would reach zero, the tab would return to the plain
        // title and the assertion would fail.
        for (int i = 0; i < shown; i++) {
            notices.onItemClick(null, 0);
        }
        // toString is needed because a String title never equals a CharSequence of another class,
        // and assertNotEquals would then pass trivially.
        assertNotEquals(title, tabs.getTabAt(0).getText().toString());
    }

    @Test
    public void aDeletedNoticeLeavesTheListOnTheMainThread() throws Exception {
        final NoticeFragment notices = fragment(openMailbox(), NoticeFragment.class);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any notice is enough, since the case only needs one row to delete.
                return notices.adapter.getDataItemCount() > 0;
            }
        });
        int shown = notices.adapter.getDataItemCount();
        // Counts PushMessageEntity rows in the app's database, so the deletion can be seen in
        // storage apart from the list.
        DbUtils store = App.getInstance().getDbUtils();
        long stored = store.count(Selector.from(PushMessageEntity.class));

        // the confirmed delete: the store drops the notice on an io thread
        notices.deleteItem(0);
        // Polls every 50 ms, up to 100 times (about five seconds), and stops as soon as the row
        // count changes.
        for (int i = 0; i < 100 && store.count(Selector.from(PushMessageEntity.class)) == stored; i++) {
            Thread.sleep(50);
        }
        // Exactly one row fewer; dropping more than one row would fail here.
        assertEquals(stored - 1, store.count(Selector.from(PushMessageEntity.class)));
        // The pause leaves the io thread time to post its list update; the list must still be
        // unchanged because nothing has run the main looper yet.
        Thread.sleep(200);
        // the list the RecyclerView reads changes only when the main thread runs
        assertEquals(shown, notices.adapter.getDataItemCount());
        // idle runs every task queued on the main looper, including the posted removal, and only
        // then does the count drop by one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown - 1, notices.adapter.getDataItemCount());
    }

    @Test
    public void anActionCarryingAPayloadIsHandledOnceItsStatusIsKnown() throws Exception {
        // a notice's room entry hands the room's game id on as payload; status 3 turns it into the default action
        QuickActionData action = new QuickActionData.Builder()
                .withHrefTarget("1001")
                .withPayload("7")
                .withContext(RuntimeEnvironment.getApplication())
                .build();
        // The action type is set on the built object, after the builder, and before it is
        // dispatched.
        action.setActionType(2);
        QuickActionDispatcher.dispatchAction(action);
        // The action is handled on another thread. peekNextStartedActivity looks without removing,
        // so the intent is still there for getNextStartedActivity below.
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // hrefType is checked only after the wait, once an activity has been started.
        assertEquals("2", action.getHrefType());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void receivesAndAnswersAPrivateMessageAndClosesTheInboxToEveryone() throws Exception {
        // the host is on the home screen, whose start opens the IM line
        PersonalPages.home();
        // A React page on the push logic's host; its jsCalls record the events the native side
        // sends to JS, and the unread check below reads them.
        final ExampleBundle page = new ExampleBundle(RuntimeEnvironment.getApplication(),
                PushReactLogic.getInstance().getReactNativeHost()).runAsPage(PushReactLogic.getInstance().getReactNativeHost());
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the IM socket to be connected, so the message sent next can be
                // delivered over it.
                return ImConnectionManager.getInstance().isConnected();
            }
        });
        // Drops the calls recorded at startup, so the UNREAD match can only come from the message
        // below.
        page.jsCalls.clear();
        // Backend state queues a private message from 1002 to 1001.
        backend.state().sendIm(1002, 1001, "See you in my room");
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // acknowledged over the socket, and the home page is told of the unread message
                return backend.state().undeliveredIm(1001).isEmpty() && page.jsCalls.contains(UNREAD);
            }
        });

        AppCompatActivity mailbox = openMailbox();
        final IMFragment conversations = fragment(mailbox, IMFragment.class);
        final TabLayout tabs = (TabLayout) mailbox.findViewById(R.id.mail_tab_layout);
        // The expected IM tab title is built from the app's own format string with the IM tab name
        // and a count of 1, so the check follows the resource text.
        final String unread = mailbox.getString(R.string.mail_tab_unread, mailbox.getString(R.string.mail_tab_im), 1);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Tab index 1 is the IM tab. The case waits for both one conversation and the
                // unread title.
                return conversations.adapter.getDataItemCount() == 1 && unread.contentEquals(tabs.getTabAt(1).getText());
            }
        });
        // The single conversation must be the sender's, 1002.
        assertEquals(1002, conversations.adapter.getItem(0).getUid());

        conversations.onItemClick(null, 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IMChatActivity.class.getName(), chat.getComponent().getClassName());
        AppCompatActivity chatPage = Robolectric.buildActivity(IMChatActivity.class, chat).setup().get();
        final RecyclerView lines = (RecyclerView) chatPage.findViewById(R.id.rlv_chat_list);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the received message is shown before the reply is typed.
                return lines.getAdapter().getItemCount() == 1;
            }
        });
        EditText input = (EditText) chatPage.findViewById(R.id.im_edit_text);
        input.setText("Good luck tonight");
        // Sending through IME_ACTION_SEND fires the editor's action listener, as the keyboard's
        // send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when the backend holds the reply from 1001 to 1002 and the
                // chat shows a second line; while either is missing it returns false.
                for (BackendState.ImMessage m : backend.state().imMessages()) {
                    if (m.fromUid == 1001 && m.toUid == 1002 && "Good luck tonight".equals(m.content)) {
                        return lines.getAdapter().getItemCount() == 2;
                    }
                }
                return false;
            }
        });

        // the chat's right action opens the settings: nobody may write
        chatPage.findViewById(R.id.ctv_titlebar_right).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImSettingActivity.class.getName(), settings.getComponent().getClassName());
        AppCompatActivity settingsPage = Robolectric.buildActivity(ImSettingActivity.class, settings).setup().get();
        settingsPage.findViewById(R.id.rl_setting).performClick();
        // The settings fragment is shown by a transaction queued on the main looper. Without idle,
        // fragment() would not find it and would throw its AssertionError.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DetailSettingFragment choices = fragment(settingsPage, DetailSettingFragment.class);
        choices.getView().findViewById(R.id.tv_dis_all).performClick();
        PersonalPages.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The backend keeps the receive option as the string "4".
                return "4".equals(backend.state().account(1001).imSettings.get("receiveOption"));
            }
        });
        // After the change the scope text must not be empty.
        assertTrue(((TextView) settingsPage.findViewById(R.id.tv_scope_info)).getText().length() > 0);
    }

    @Test
    public void aPrivateMessageBeingSentCarriesItsRawData() {
        UserInfoBean me = new UserInfoBean();
        me.setUid("1001");
        // Only the mapping runs here: the content has to come back wrapped as JSON in the
        // message's raw data.
        ImMessageBean sent = new EntityMapper().convertSendMsg("Good luck tonight", 1002, me);
        assertEquals("{\"content\":\"Good luck tonight\"}", sent.getMsg().getRawData());
    }

    private static AppCompatActivity openMailbox() {
        // The intent comes from the home page's "tagJumpMail" push route. Asserting its target
        // proves the mailbox is reached through that route, not opened directly.
        Intent mail = PersonalPages.pushMain("tagJumpMail");
        assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
        return Robolectric.buildActivity(MailActivity.class, mail).setup().get();
    }

    /**
     * Looks through the activity's fragments and one level of their child fragments, in order, and
     * returns the first instance of the type; deeper levels are not searched.
     */
    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // A fragment held by another fragment's child manager is found here, one level down
            // only.
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        // A missing fragment fails the case with the type's simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
