/*
 * Starts a live through LiveRoom, finds the full-screen LwfGroupLayout and its LwfGLSurface, and
 * has a viewer send ten cakes. It then waits for two separate playbacks with a
 * birthday/getbirthdayItem request between them. Finally it waits for the surface to stop while
 * the layer's presenter has nothing loading.
 */
package com.selterel.tga.clean.view.lwfview;

import com.mivaro.animation.LwfGLSurface;
import com.selterel.stub.backend.WithBackend;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Full-screen animations in a camera live: viewers' cakes that complete a birthday stage play the
 * birthday group on the host's full-screen layer (the blessing, the viewers' wishes as danmaku,
 * the closing blessing), and the layer's queue ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FullScreenAnimationTest extends WithBackend {
    @Test
    public void aCompletedBirthdayStagePlaysTheBirthdayGroup() throws Exception {
        LiveRoom live = new LiveRoom(backend);
        live.start();
        LwfGroupLayout layer = (LwfGroupLayout) live.activity.findViewById(R.id.groupLwfLayout);
        LwfGLSurface player = (LwfGLSurface) layer.findViewById(R.id.lwfSurface);
        live.awaitChat();

        // ten cakes complete the first stage
        live.asViewer(LiveRoom.VIEWER, "chatroom/sendgiftv2?roomId=2001&type=cake2017&number=10");
        // The first playback must start here and, on the next line, finish before the wishes are
        // fetched.
        LiveRoom.waitUntil(player::isPlaying);
        LiveRoom.waitUntil(() -> !player.isPlaying());
        // The wishes are fetched between the two playbacks; the backend's request list is searched
        // for that path.
        LiveRoom.waitUntil(() -> live.state.requests().stream().anyMatch(r -> r.contains("birthday/getbirthdayItem")));
        // A second playback has to follow the fetch.
        LiveRoom.waitUntil(player::isPlaying);
        // A stopped player alone could be a gap between queued animations; isAnimLoading being
        // false as well means nothing is waiting to play.
        LiveRoom.waitUntil(() -> !player.isPlaying() && !layer.getPresenter().isAnimLoading());
    }
}
