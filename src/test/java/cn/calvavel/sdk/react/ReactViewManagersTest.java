package cn.calvavel.sdk.react;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.calvavel.ptrlayout.PtrFrameLayout;
import cn.calvavel.sdk.react.views.view.MedalProgressBar;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.Event;
import com.selterel.coreviews.TitleBarView;
import com.selterel.coreviews.level.LevelView;
import com.selterel.coreviews.medal.MedalView;
import com.selterel.imageload.ImageLoadApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bundle renders the package's native views with props, as the UI manager applies them.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactViewManagersTest {

    private ExampleBundle js;

    @Before
    public void setUp() throws Exception {
        js = new ExampleBundle(RuntimeEnvironment.getApplication(), ReactTestHost.start().getReactNativeHost());
    }

    @Test
    public void viewsTakeTheirProps() {
        TextView text = js.render("PluTextView", "text", "<b>Top</b> streamer", "textColor", "#ff0000",
                "lineNumber", 2, "direction", 1, "textSize", 14, "maxWidth", 300, "minWidth", 80);
        assertEquals("Top streamer", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(2, text.getMaxLines());
        assertEquals(Gravity.CENTER, text.getGravity());
        assertEquals(14f, text.getTextSize(), 0.01f);
        assertEquals(300, text.getMaxWidth());
        assertEquals(80, text.getMinWidth());

        ProgressBar progress = js.render("PluProgressBar", "progress", 0.25, "progressDrawable", JavaOnlyMap.of("type", "red"));
        assertEquals(250, progress.getProgress());

        View empty = js.render("RCTNoDataView", "emptyText", "No rooms yet");
        assertEquals("No rooms yet", ((TextView) empty.findViewById(R.id.tvErrorMsg)).getText().toString());

        MedalProgressBar medal = js.render("ReactMedalProgressBar", "text", "120/500", "maxNum", 500, "currentNum", 120);
        assertEquals(500, medal.getMax());
        assertEquals(120, medal.getProgress());
        assertEquals("120/500", medal.getText());

        LevelView level = js.render("ReactLevelView", "levelType", "anchor", "level", 12);
        assertEquals(12, level.getLevel());

        TitleBarView title = js.render("ReactTitleBarView", "title", "Ranking");
        assertEquals("Ranking", title.getTitleCtv().getText().toString());

        MedalView fans = js.render("PLUReactMedalView", "gradle", 12, "anchorName", "Fans");
        assertEquals(12, fans.getLevel());
        assertEquals("Fans 12", ((TextView) fans.getChildAt(0)).getText().toString());
    }

    /**
     * The image takes its shape and fade from its props and is loaded from its url through the
     * app's image loader.
     */
    @Test
    public void anImageIsShapedByItsPropsAndLoadsItsUrl() {
        ImageLoadApplication images = new ImageLoadApplication();
        images.setApplication(RuntimeEnvironment.getApplication());
        images.onCreate();

        SimpleDraweeView image = js.render("RCTFrescoImage", "url", "http://img.example/cover.jpg",
                "cornerRadius", 8, "borderWidth", 2, "borderColor", "#0000ff", "fadeDuration", 100,
                "imgWidth", "120", "imgHeight", "90");
        RoundingParams shape = image.getHierarchy().getRoundingParams();
        assertEquals(100, image.getHierarchy().getFadeDuration());
        assertEquals(8f, shape.getCornersRadii()[0], 0.01f);
        assertEquals(2f, shape.getBorderWidth(), 0.01f);
        assertEquals(Color.BLUE, shape.getBorderColor());
        // the request the loader made, with the size the bundle asked for
        String request = String.valueOf(image.getController());
        assertTrue(request.contains("uri=http://img.example/cover.jpg"));
        assertTrue(request.contains("resizeOptions=120x90"));

        SimpleDraweeView avatar = js.render("RCTFrescoImage", "url", "http://img.example/a.jpg", "roundType", true,
                "imgWidth", "40", "imgHeight", "40");
        assertTrue(avatar.getHierarchy().getRoundingParams().getRoundAsCircle());
    }

    /**
     * The gradient paints its colours along the line from startPoint to endPoint.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGradientPaintsItsColoursAlongItsLine() {
        View gradient = js.render("BVLinearGradient", "colors", JavaOnlyArray.of(Color.RED, Color.BLUE),
                "startPoint", JavaOnlyArray.of(0.0, 0.0), "endPoint", JavaOnlyArray.of(1.0, 0.0));
        gradient.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        gradient.layout(0, 0, 100, 10);
        Bitmap drawn = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888);
        gradient.draw(new Canvas(drawn));
        assertTrue(Color.red(drawn.getPixel(1, 5)) > 240 && Color.blue(drawn.getPixel(1, 5)) < 15);
        assertTrue(Color.blue(drawn.getPixel(98, 5)) > 240 && Color.red(drawn.getPixel(98, 5)) < 15);
    }

    /**
     * The bundle's start_refresh command refreshes the layout, whose event goes to the UI manager
     * for the bundle's onRefresh ("topRefresh"); its stop command (2) ends the refresh, and the
     * header then tells when the list under updateTimeKey was last refreshed. disableRefresh
     * stops the user's pulls.
     */
    @Test
    public void thePullToRefreshLayoutRefreshesAtTheBundlesCommand() {
        ViewGroupManager manager = (ViewGroupManager) js.viewManager("PtrFrameLayout");
        PtrFrameLayout ptr = js.render("PtrFrameLayout", "updateTimeKey", "roomList");
        // the UI manager gives each view its tag as id, adds the list the layout refreshes and
        // shows them on the React screen
        ptr.setId(11);
        manager.addView(ptr, new ScrollView(js.context), 0);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(ptr);
        shadowOf(Looper.getMainLooper()).idle();
        List<Event> events = new ArrayList<>();
        js.uiManager().getEventDispatcher().addListener(events::add);

        manager.receiveCommand(ptr, (Integer) manager.getCommandsMap().get("start_refresh"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ptr.isRefreshing());
        assertEquals("topRefresh", events.get(0).getEventName());
        assertEquals(11, events.get(0).getViewTag());

        manager.receiveCommand(ptr, 2, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ptr.isRefreshing());
        TextView lastUpdate = (TextView) ptr.getHeaderView().getChildAt(1);
        assertEquals(View.VISIBLE, lastUpdate.getVisibility());

        // a pull on the list refreshes too, unless the bundle disables it
        pull(ptr);
        assertTrue(ptr.isRefreshing());
        manager.receiveCommand(ptr, 2, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        js.update("PtrFrameLayout", ptr, "disableRefresh", true);
        pull(ptr);
        assertFalse(ptr.isRefreshing());
    }


    /**
     * Each medal badge keeps its own level when the bundle updates only its name.
     */
    @Test
    public void medalBadgesKeepTheirOwnLevels() {
        MedalView first = js.render("PLUReactMedalView", "gradle", 3, "anchorName", "Ann");
        MedalView second = js.render("PLUReactMedalView", "gradle", 30, "anchorName", "Bob");
        js.update("PLUReactMedalView", first, "anchorName", "Amy");
        assertEquals(3, first.getLevel());
        assertEquals(30, second.getLevel());
    }

    /**
     * Each medal progress bar keeps its own text, max and current values when the bundle updates
     * only another bar's current value.
     */
    @Test
    public void medalProgressBarsKeepTheirOwnProps() {
        MedalProgressBar first = js.render("ReactMedalProgressBar", "text", "120/500", "maxNum", 500, "currentNum", 120);
        MedalProgressBar second = js.render("ReactMedalProgressBar", "text", "3/10", "maxNum", 10, "currentNum", 3);
        js.update("ReactMedalProgressBar", first, "currentNum", 130);
        assertEquals("120/500", first.getText());
        assertEquals(500, first.getMax());
        assertEquals(130, first.getProgress());
        assertEquals("3/10", second.getText());
    }

    /**
     * The no-data view whose text the bundle changes shows it; the other keeps its own.
     */
    @Test
    public void noDataViewsKeepTheirOwnText() {
        View rooms = js.render("RCTNoDataView", "emptyText", "No rooms yet");
        View fans = js.render("RCTNoDataView", "emptyText", "No fans yet");
        js.update("RCTNoDataView", rooms, "emptyText", "No rooms today");
        assertEquals("No rooms today", ((TextView) rooms.findViewById(R.id.tvErrorMsg)).getText().toString());
        assertEquals("No fans yet", ((TextView) fans.findViewById(R.id.tvErrorMsg)).getText().toString());
    }

    /**
     * The bordered image whose borderColor is "-1" still shows with its border width.
     */
    @Test
    public void anImageWithBorderColorMinusOneShows() {
        ImageLoadApplication images = new ImageLoadApplication();
        images.setApplication(RuntimeEnvironment.getApplication());
        images.onCreate();
        SimpleDraweeView image = js.render("RCTFrescoImage", "url", "http://img.example/cover.jpg",
                "borderWidth", 2, "borderColor", "-1", "imgWidth", "120", "imgHeight", "90");
        assertEquals(2f, image.getHierarchy().getRoundingParams().getBorderWidth(), 0.01f);
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Each level badge keeps its own props when the bundle updates another one.
     */
    @Test
    public void levelBadgesKeepTheirOwnProps() {
        LevelView first = js.render("ReactLevelView", "levelType", "user", "level", 3);
        LevelView second = js.render("ReactLevelView", "levelType", "anchor", "level", 30);
        js.update("ReactLevelView", first, "levelType", "anchor");
        assertEquals(3, first.getLevel());
        assertEquals(30, second.getLevel());
    }
}
