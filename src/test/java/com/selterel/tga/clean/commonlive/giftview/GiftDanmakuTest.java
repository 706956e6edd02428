package com.selterel.tga.clean.commonlive.giftview;

import android.view.View;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Gift danmaku in a camera live: a viewer's paid danmaku (the "appbs" gift, sent through the
 * backend stand-in) flies across the host's screen with the viewer's words, and is paid for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class GiftDanmakuTest extends WithBackend {
    @Test
    public void aViewersPaidDanmakuFliesAcrossTheHostsScreen() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View danmaku = live.start().getView().findViewById(R.id.paydanmu_container);
        live.awaitChat();

        live.asViewer(LiveRoom.VIEWER, "chatroom/sendbulletscreengift?roomId=2001&type=appbs&content=Go%20host&via=android");
        LiveRoom.waitUntil(() -> LiveRoom.shows(danmaku, "Go host"));
        assertEquals(4999, live.state.account(LiveRoom.VIEWER).balance);
    }
}
