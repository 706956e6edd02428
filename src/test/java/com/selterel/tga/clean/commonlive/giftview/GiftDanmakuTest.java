/*
 * Starts a host's live, pauses Robolectric's Choreographer, and has a viewer send a bullet-screen
 * gift. The test then checks three things in order. First, the words show in the danmaku container
 * and the viewer's balance in the backend state has changed. Second, the first card sits between
 * half and the full width of its parent strip. Third, the strip, drawn into a bitmap, has a
 * non-transparent pixel at the card. NATIVE graphics mode supplies the real drawing that the pixel
 * check reads.
 */
package com.selterel.tga.clean.commonlive.giftview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Gift danmaku in a camera live: a viewer's paid danmaku (the "appbs" gift, sent through the
 * backend stand-in) flies in from the right edge of the host's screen with the viewer's words,
 * drawn wherever it is, and is paid for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App.class)
public class GiftDanmakuTest extends WithBackend {
    @Test
    public void aViewersPaidDanmakuFliesAcrossTheHostsScreen() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        View danmaku = live.start().getView().findViewById(R.id.paydanmu_container);
        live.awaitChat();
        // frames follow the clock, so the card moves as the clock goes on
        ShadowChoreographer.setPaused(true);

        live.asViewer(LiveRoom.VIEWER, "chatroom/sendbulletscreengift?roomId=2001&type=appbs&content=Go%20host&via=android");
        LiveRoom.waitUntil(() -> LiveRoom.shows(danmaku, "Go host"));
        // The balance is read from the backend's account record for VIEWER as soon as the words
        // show. 4999 is the value this send must leave there.
        assertEquals(4999, live.state.account(LiveRoom.VIEWER).balance);

        // two seconds after it sets off, the card has come in from the right edge and is drawn there
        View card = ((ViewGroup) danmaku).getChildAt(0);
        View strip = (View) danmaku.getParent();
        // Waits until the card has entered, with x below the strip's width, so the two-second idle
        // below counts from when it is already moving in.
        LiveRoom.waitUntil(() -> card.getX() < strip.getWidth());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Integer halving sets the lower bound: with a strip 1080 wide, x must lie strictly
        // between 540 and 1080. The failure message carries both numbers.
        assertTrue(card.getX() + " of " + strip.getWidth(), card.getX() > strip.getWidth() / 2 && card.getX() < strip.getWidth());
        Bitmap drawn = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
        strip.draw(new Canvas(drawn));
        // The sampled pixel is 2 in from the card's left edge, at its vertical middle, taken from
        // the card's getX and getY. Alpha 0 there would fail the check.
        assertNotEquals(0, Color.alpha(drawn.getPixel((int) card.getX() + 2, (int) card.getY() + card.getHeight() / 2)));
    }
}
