/*
 * Opens the camera preview through the navigator and drives its beauty window, checking what each
 * tap sends to the engine as recorded by LiveRoom.lastSetting. This class sets up its own
 * permissions, camera and line preference instead of inheriting the backend setup the other tests
 * use. The steps depend on each other in order: picking a style, tapping it again to open its
 * levels, moving a slider, switching the pager to the face-shape tab, and choosing a filter.
 * Pausing the activity at the end is what makes the chosen filter get stored. The tap helper lays
 * the list out and waits past its double-tap guard, and page finds a tab's fragment by its type.
 */
package com.selterel.tga.clean.push.preview;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.SeekBar;

import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.streamproxy.FactoryHolder;
import com.selterel.streamproxy.config.CameraFilter;
import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.clean.commonlive.LiveRoom;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.push.stream.StreamFactory;
import com.selterel.tga.clean.view.magicwindow.FaceFilterWindow;
import com.selterel.tga.clean.view.magicwindow.effect.FilterFragment;
import com.selterel.tga.clean.view.magicwindow.face.BeautifulShapeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import static com.selterel.tga.clean.commonlive.LiveRoom.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Beauty before a live: the home page opens the camera preview for the host's line, the beauty
 * window of the Tencent line lists the styles, and a chosen style goes to the engine and is kept
 * for the live; its levels, the face shapes and the colour filters reach the engine's settings their
 * labels name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BeautyPreviewTest {

    /** A tap on a style, past the list's guard against double taps. */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        // Both the looper's clock and the wall clock are advanced, so the guard passes whichever
        // clock it measures time with.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Thread.sleep(200);
        // Measuring and laying the list out at 1080 by 300 creates its view holders; without this
        // the lookup returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 300);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStyleChosenInThePreviewReachesTheEngineAndIsKeptForTheLive() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // Waits until the app has installed its engine factory, since the preview builds its
        // stream manager through it.
        waitUntil(() -> FactoryHolder.getInstance().getFactory() instanceof StreamFactory);
        // the host's line is the Tencent one (12)
        PreferenceStore.getDefault(app).setValueSync("push_stream_type", 12);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator's start is recorded on the plain activity, and the preview is then built
        // by hand from that intent.
        Navigator.openSuiPaiPreview(home);
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActivityController<SuiPaiPreviewActivity> controller =
                Robolectric.buildActivity(SuiPaiPreviewActivity.class, opened).setup();
        SuiPaiPreviewActivity preview = controller.get();
        // The beauty window is added to the preview asynchronously, so the test waits for it
        // before reading its views.
        waitUntil(() -> preview.getSupportFragmentManager().findFragmentById(R.id.fram_container) instanceof FaceFilterWindow);
        FaceFilterWindow window = (FaceFilterWindow) preview.getSupportFragmentManager().findFragmentById(R.id.fram_container);
        RecyclerView styles = window.getView().findViewById(R.id.recycler_beautiful_face);

        tap(styles, 0);
        // Position 0 leaves the stream manager without a camera filter, while position 4 gives it
        // one.
        assertFalse(preview.getStreamManager().hasCameraFilter());
        tap(styles, 4);
        assertTrue(preview.getStreamManager().hasCameraFilter());

        // a second tap opens the style's levels; Smooth sets the engine's smoothing
        tap(styles, 4);
        LiveRoom.find(window.getView(), "Smooth").performClick();
        ((SeekBar) window.getView().findViewById(R.id.settingBar)).setProgress(7);
        // Only the beauty level changes to 7; the style and the other two levels stay at the
        // values the chosen style set.
        assertEquals("setBeautyFilter style 2 beauty 7 whitening 5 ruddy 2", LiveRoom.lastSetting("TXLivePusher"));

        // the face shape tab's Big eyes sets the eyes' size; the filters tab's 清新 gives the engine a picture
        ((ViewPager) window.getView().findViewById(R.id.magicFilterVp)).setCurrentItem(2);
        // Idling lets the pager create its fragments for the new tab before page looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        BeautifulShapeFragment shape = page(window, BeautifulShapeFragment.class);
        LiveRoom.find(shape.getView(), "Big eyes").performClick();
        shape.getSeekBar().setProgress(6);
        assertEquals("setEyeScaleLevel 6", LiveRoom.lastSetting("TXBeautyManager"));
        // Position 3 in the filters tab is the one whose picture the engine receives, recorded
        // with its 16x16 size.
        tap(page(window, FilterFragment.class).getView().findViewById(R.id.stageRcv), 3);
        assertEquals("setFilter 16x16", LiveRoom.lastSetting("TXLivePusher"));

        controller.pause();
        // The pause stores the filter picked at position 3 under its enum ordinal, replacing the
        // -1 default.
        assertEquals(CameraFilter.TYPE_FILTER_3.ordinal(), PreferenceStore.getInt(app, "selected_new_filter_id", -1));
    }

    /**
     * Returns the first child fragment of the window of the given type, or null, which makes the
     * caller's next view lookup throw if the pager has not created it yet.
     */
    private static <T extends Fragment> T page(FaceFilterWindow window, Class<T> type) {
        for (Fragment f : window.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
