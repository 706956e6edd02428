/*
 * The first test starts a camera live against the backend and waits for the chat websocket. A VIP
 * viewer then joins and another viewer sends a message, and the test checks the chat list, the
 * latest toast and the color of the diamond span. The second test builds a ChatListAdapter on a
 * bare activity, adds one chat message, and lays out the list so its rows are bound.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.utils.span.DrawableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Room chat in a camera live: the host's screen joins the room's chat (the room's chat type "1":
 * the websocket the join answer names); a VIP viewer's entry, with the VIP's diamond, and then the
 * message a viewer sends to the room show in the host's chat list (and not as a raw message in a
 * toast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomChatTest extends WithBackend {
    @Test
    public void aViewersMessageShowsToTheStreamer() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View chat = live.start().getView().findViewById(R.id.chat_list_view);
        live.awaitChat();

        // a viewer, now a purple VIP, enters the room; then another viewer speaks
        live.state.account(1004).vipType = 2;
        live.asViewer(1004, "chatroom/joinroom?roomId=2001");
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=Hello%20host&via=android");
        LiveRoom.waitUntil(() -> LiveRoom.shows(chat, "Hello host"));
        // String.valueOf turns a missing toast into the text null, so this check also passes when
        // no toast was shown.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Hello host"));
        assertTrue(LiveRoom.shows(chat, "Viewer Two  进入直播间"));
        GradientDrawable diamond = (GradientDrawable) ContextCompat.getDrawable(chat.getContext(), R.drawable.icon_purple_diamond);
        // The span's drawable is compared with the purple diamond resource by fill color rather
        // than by identity.
        assertEquals(diamond.getColor(), ((GradientDrawable) entrySpan(chat).getDrawable()).getColor());
    }

    @Test
    public void aMessageToAUserKeepsItsLaterColons() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        ChatListAdapter adapter = new ChatListAdapter(page, 1, new ChatListParams(null));
        list.setAdapter(adapter);
        page.setContentView(list);
        // a viewer's message to the host, as the room's chat gives it
        UserBean viewer = new UserBean();
        viewer.setUid("1003");
        viewer.setUsername("Viewer");
        PollMsgBean msg = new PollMsgBean();
        msg.setType("chat");
        msg.setUser(viewer);
        // Content addressed to a user: the part after the first colon is expected to keep its own
        // colons, so 10:30 stays whole.
        msg.setContent("@Anchor:see you at 10:30");
        adapter.addMessage(msg);
        // Measuring and laying out at 480 by 800 makes the RecyclerView create and bind its rows;
        // without this the list has no children and shows finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(LiveRoom.shows(list, "see you at 10:30"));
    }

    /**
     * Finds the first text view, depth first, holding the room-entry text and returns its
     * DrawableSpan if it has exactly one, otherwise null. When a matching view yields null, the
     * parent's loop moves on to later siblings.
     */
    private static DrawableSpan entrySpan(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("进入直播间")) {
            DrawableSpan[] spans = ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).length(), DrawableSpan.class);
            return spans.length == 1 ? spans[0] : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DrawableSpan span = entrySpan(((ViewGroup) view).getChildAt(i));
            if (span != null) {
                return span;
            }
        }
        return null;
    }
}
