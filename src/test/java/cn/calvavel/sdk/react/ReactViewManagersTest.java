package cn.calvavel.sdk.react;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.calvavel.sdk.react.views.view.MedalProgressBar;

import com.facebook.react.bridge.JavaOnlyMap;
import com.selterel.coreviews.TitleBarView;
import com.selterel.coreviews.level.LevelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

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
                "lineNumber", 2, "direction", 1);
        assertEquals("Top streamer", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(2, text.getMaxLines());
        assertEquals(Gravity.CENTER, text.getGravity());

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
