package com.selterel.tga.clean.commonlive.chatlist;

import android.view.View;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Room chat in a camera live of a room whose chat type is "0": the host's screen polls the room's
 * messages (chatroom/msgsv2) instead of opening the websocket, and a viewer's message shows in its
 * chat list after the next poll.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RoomChatPollTest extends WithBackend {
    @Test
    public void aPolledRoomShowsAViewersMessage() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        live.state.room(LiveRoom.ROOM).chatType = "0";
        View chat = live.start().getView().findViewById(R.id.chat_list_view);
        LiveRoom.waitUntil(() -> live.state.requests().stream().anyMatch(r -> r.contains("/chatroom/msgsv2/2001/")));

        live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=Polled%20hello&via=android");
        LiveRoom.waitUntil(() -> LiveRoom.shows(chat, "Polled hello"));
        assertFalse(live.state.requests().stream().anyMatch(r -> r.startsWith("WEBSOCKET")));
    }

    @Test
    public void eachPolledBatchGivesItsThreadBack() throws Exception {
        // the room of another test here may still be live
        backend.state().room(LiveRoom.ROOM).live = false;
        LiveRoom live = new LiveRoom(backend);
        live.state.room(LiveRoom.ROOM).chatType = "0";
        View chat = live.start().getView().findViewById(R.id.chat_list_view);
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=First&via=android");
        LiveRoom.waitUntil(() -> LiveRoom.shows(chat, "First"));
        long before = ioThreads();

        // five polls, each bringing one message (the server takes one a second from a viewer)
        for (int i = 0; i < 5; i++) {
            Thread.sleep(1000);
            String text = "Batch" + i;
            live.asViewer(LiveRoom.VIEWER, "chatroom/sendmsg?group=2001&content=" + text + "&via=android");
            LiveRoom.waitUntil(() -> LiveRoom.shows(chat, text));
        }
        assertTrue(ioThreads() - before < 3);
    }

    private static long ioThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxIoScheduler-")).count();
    }
}
