/*
 * Exercises NumberConverter's count formatting and lenient parsing, and DensityUtil's dp, sp and
 * px conversions. The xxhdpi qualifier gives the screen a density of 3, which every pixel value
 * below is derived from.
 */
package com.selterel.sputils.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The number and size conversions the screens show: counts, parsed ids, and dp/sp to pixels on a
 * 3x screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class ConversionsTest {

    @Test
    public void countsFromTenThousandAreShownInWan() {
        // Below 10000 the digits are shown unchanged. From 10000 the count is divided by 10000 and
        // shown with at most one decimal, with no ".0" on a whole result: 12345 gives 1.2345,
        // shown as 1.2, and 1234999 gives 123.4999, shown as 123.5.
        assertEquals("9999", NumberConverter.formatCount(9999));
        assertEquals("1万", NumberConverter.formatCount(10000));
        assertEquals("1.2万", NumberConverter.formatCount(12345));
        assertEquals("123.5万", NumberConverter.formatCount(1234999));
    }

    @Test
    public void textThatIsNoNumberGivesTheDefault() {
        // Surrounding spaces are accepted, but trailing letters make the whole text invalid and
        // give 0. parseInt returns its given default for null.
        assertEquals(12, NumberConverter.toInt(" 12 "));
        assertEquals(0, NumberConverter.toInt("12a"));
        assertEquals(-904, NumberConverter.parseInt(null, -904));
        assertEquals(Integer.valueOf(0), NumberConverter.toInteger(""));
        assertEquals(0.5, NumberConverter.toDouble("0.5"), 0);
    }

    @Test
    public void dpAndSpBecomePixelsByTheScreenDensity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All tests share one process: the one an earlier test's Application made keeps that
        // Application's screen. A new process starts without one.
        Field instance = com.selterel.utils.span.DensityUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field lets init below build a fresh instance bound to this test's
        // Application.
        instance.set(null, null);
        DensityUtil.init(app);
        // At density 3: 10dp is 30px, 1.5dp is 4.5 and becomes 5, 45px is 15dp, 14sp is 42px at
        // the default font scale, and 0.6dp is 1.8 and becomes 2. So results are rounded, not
        // truncated.
        assertEquals(30, DensityUtil.getInstance().dp2px(10));
        assertEquals(5, DensityUtil.getInstance().dp2px(1.5f));
        assertEquals(15, DensityUtil.getInstance().px2dp(45));
        assertEquals(42, DensityUtil.getInstance().sp2px(14));
        assertEquals(2, DensityUtil.dp2px(app, 0.6f));
        assertTrue(DensityUtil.isLightTheme(app));
    }
}
