/*
 * Starts a host's live, waits for the chat, and has a viewer send one rocket. It then checks how
 * the upper gift bar shows that gift. The bar is a TextSwitcher whose two children take turns, so
 * the test picks whichever child holds "rocket" and checks its background.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.view.View;
import android.widget.TextSwitcher;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Big gifts in a camera live: a viewer's gift of the effect kinds (2 and 3, with an effect icon)
 * takes the gift bar in its own colour.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BigGiftTest extends WithBackend {
    @Test
    public void aViewersBigGiftTakesTheGiftBarInItsOwnColour() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View bars = live.start().getView().findViewById(R.id.pay_gift_view);
        live.awaitChat();

        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=rocket&number=1");
        TextSwitcher above = (TextSwitcher) bars.findViewById(R.id.tv_gift_above);
        LiveRoom.waitUntil(() -> LiveRoom.shows(above, "Viewer sent rocket x1"));
        // A TextSwitcher keeps two views and swaps between them, so the text may sit in either
        // one. If child 0 doesn't show "rocket", child 1 is taken.
        View shown = LiveRoom.shows(above.getChildAt(0), "rocket") ? above.getChildAt(0) : above.getChildAt(1);
        // getCreatedFromResId is Robolectric's record of the drawable resource a drawable was
        // built from. The check is therefore on R.drawable.bg_chat_blue03 itself, not on pixels.
        assertEquals(R.drawable.bg_chat_blue03, shadowOf(shown.getBackground()).getCreatedFromResId());
    }
}
