/*
 * Drives a host's live screen from sign-in to a private IM message, against the backend that
 * WithBackend sets up. It starts the live, waits for the IM connection, and has a viewer post a
 * chat line. The test finds that line by walking the chat view tree and clicks the span over the
 * viewer's name to open the user card. It then taps the card's private-chat entry and types into
 * the IM dialog's box. Success is read from the backend's recorded IM messages, not from the
 * screen. The helpers return null until their fragment or view exists, so every use of them goes
 * through LiveRoom.waitUntil.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvavel.im.ImConnectionManager;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.app.PersonalPages;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.push.im.IMChatDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * A private message from a camera live: the host taps a viewer's name in the room chat, the
 * viewer's card offers a private chat, the live screen opens its IM dialog on that viewer and the
 * host's line reaches the viewer through the IM server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomPrivateChatTest extends WithBackend {
    @Test
    public void theHostWritesPrivatelyToAViewerFromTheChat() throws Exception {
        // the host goes live from the home screen, whose start opens the IM line
        PersonalPages.signIn(backend, LiveRoom.HOST);
        PersonalPages.home();
        LiveRoom live = new LiveRoom(backend);
        View chat = live.start().getView().findViewById(R.id.chat_list_view);
        // Both conditions must hold before the viewer's message is posted: the IM manager reports
        // connected, and the backend has logged a request starting with WEBSOCKET.
        LiveRoom.waitUntil(() -> ImConnectionManager.getInstance().isConnected()
                && live.state.requests().stream().anyMatch(r -> r.startsWith("WEBSOCKET")));
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=Hello%20host&via=android");
        // line(chat) keeps returning null until a TextView holding "Hello host" has been added
        // somewhere under the chat list.
        LiveRoom.waitUntil(() -> line(chat) != null);

        // the card's double-tap guard: the tap comes a second after the last one it saw
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView line = line(chat);
        Spanned text = (Spanned) line.getText();
        // The line's text is a Spanned, so every ClickableSpan over its whole length is listed.
        // Each span's covered text is cut out with getSpanStart and getSpanEnd.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // Only spans whose covered text contains the viewer's display name are clicked. Any
            // other span on the line is left alone.
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().contains("Viewer One")) {
                span.onClick(line);
            }
        }
        // card(live) is called twice per poll: first to see that the fragment has a view, then to
        // see that the view shows the name.
        LiveRoom.waitUntil(() -> card(live) != null && LiveRoom.shows(card(live), "Viewer One"));
        View card = card(live);
        // Another second passes on the main looper, so the private-chat tap also falls outside the
        // guard's window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.findViewById(R.id.tv_private_chat).performClick();

        // The IM dialog's box exists only after the live screen has opened that dialog on the
        // viewer, so the test polls for it.
        LiveRoom.waitUntil(() -> input(live) != null);
        EditText input = input(live);
        input.setText("Thanks for coming");
        // The send is triggered through the editor action with IME_ACTION_SEND rather than a
        // button. This exercises the box's own action handling.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Delivery is checked in the backend's IM message log: a message from HOST to VIEWER whose
        // content is exactly the typed text.
        LiveRoom.waitUntil(() -> live.state.imMessages().stream().anyMatch(m -> m.fromUid == LiveRoom.HOST
                && m.toUid == LiveRoom.VIEWER && "Thanks for coming".equals(m.content)));
    }

    /** The chat box of the live screen's IM dialog, once it shows a conversation. */
    private static EditText input(LiveRoom live) {
        // The dialog is looked up by the tag IMChatDialogFragment.className. Null comes back while
        // either the fragment or its view is missing.
        Fragment im = live.activity.getSupportFragmentManager().findFragmentByTag(IMChatDialogFragment.className);
        return im == null || im.getView() == null ? null : (EditText) im.getView().findViewById(R.id.im_edit_text);
    }

    private static View card(LiveRoom live) {
        // Looks up the fragment under the tag "user_card" and returns its view, or null while it
        // is absent.
        Fragment card = live.activity.getSupportFragmentManager().findFragmentByTag("user_card");
        return card == null ? null : card.getView();
    }

    /** The viewer's chat line. */
    private static TextView line(View view) {
        // Depth-first search that returns the first TextView, in child order, whose text contains
        // "Hello host".
        if (view instanceof TextView && ((TextView) view).getText().toString().contains("Hello host")) {
            return (TextView) view;
        }
        // The instanceof test is part of the loop condition, so a view that is not a ViewGroup
        // ends the loop at once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView line = line(((ViewGroup) view).getChildAt(i));
            if (line != null) {
                return line;
            }
        }
        return null;
    }
}
