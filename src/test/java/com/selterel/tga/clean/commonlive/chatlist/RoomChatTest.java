package com.selterel.tga.clean.commonlive.chatlist;

import android.view.View;

import com.selterel.stub.backend.Backend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * Room chat in a camera live: the host's screen joins the room's chat (the room's chat type "1":
 * the websocket the join answer names); a viewer's entry and then the message the viewer sends to
 * the room show in the host's chat list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomChatTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
    }

    @Test
    public void aViewersMessageShowsToTheStreamer() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View chat = live.start().getView().findViewById(R.id.chat_list_view);
        LiveRoom.waitUntil(() -> live.state.requests().stream().anyMatch(r -> r.startsWith("WEBSOCKET")));

        // the viewer's app enters the room, then the viewer speaks
        live.asViewer(LiveRoom.VIEWER, "chatroom/joinroom?roomId=2001");
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=Hello%20host&via=android");
        LiveRoom.waitUntil(() -> LiveRoom.shows(chat, "Hello host"));
        assertTrue(LiveRoom.shows(chat, "Viewer One  进入直播间"));
    }
}
