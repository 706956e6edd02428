package com.selterel.sputils.util;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The number and size conversions the screens show: counts, names cut to fit, parsed ids, coloured
 * gift lines, and dp/sp to pixels on a 3x screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xxhdpi")
public class ConversionsTest {

    @Test
    public void countsFromTenThousandAreShownInWan() {
        assertEquals("9999", NumberConverter.formatCount(9999));
        assertEquals("1万", NumberConverter.formatCount(10000));
        assertEquals("1.2万", NumberConverter.formatCount(12345));
        assertEquals("123.5万", NumberConverter.formatCount(1234999));
    }

    @Test
    public void textThatIsNoNumberGivesTheDefault() {
        assertEquals(12, NumberConverter.toInt(" 12 "));
        assertEquals(0, NumberConverter.toInt("12a"));
        assertEquals(-904, NumberConverter.parseInt(null, -904));
        assertEquals(Integer.valueOf(0), NumberConverter.toInteger(""));
        assertEquals(0.5, NumberConverter.toDouble("0.5"), 0);
    }

    @Test
    public void namesAreCutByCharactersOrByWidth() {
        assertEquals("abcdef", NumberConverter.truncate("abcdefgh", 6));
        assertEquals("abcdef...", NumberConverter.ellipsize("abcdefgh", 6));
        assertEquals("abc", NumberConverter.ellipsize("abc", 6));
        // a Chinese character counts two bytes: "a主播" is 5 bytes, so 4 keeps "a主"
        assertEquals("a主", NumberConverter.truncateBytes("a主播", 4));
        assertEquals("a主播", NumberConverter.truncateBytes("a主播", 5));
    }

    @Test
    public void giftLinesColourTheChosenParts() {
        SpannableStringBuilder line = NumberConverter.buildSpannable(new Integer[]{0, 2}, new int[]{0xff000001, 0xff000002},
                new CharSequence[]{"Tom", " sent ", "rose x3"});
        assertEquals("Tom sent rose x3", line.toString());
        ForegroundColorSpan[] spans = line.getSpans(0, line.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, line.getSpanStart(spans[0]));
        assertEquals(3, line.getSpanEnd(spans[0]));
        assertEquals(0xff000002, spans[1].getForegroundColor());
        assertEquals(9, line.getSpanStart(spans[1]));
        assertEquals(16, line.getSpanEnd(spans[1]));
    }

    @Test
    public void dpAndSpBecomePixelsByTheScreenDensity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All tests share one process: the one an earlier test's Application made keeps that
        // Application's screen. A new process starts without one.
        Field instance = com.selterel.utils.span.DensityUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DensityUtil.init(app);
        assertEquals(30, DensityUtil.getInstance().dp2px(10));
        assertEquals(5, DensityUtil.getInstance().dp2px(1.5f));
        assertEquals(15, DensityUtil.getInstance().px2dp(45));
        assertEquals(42, DensityUtil.getInstance().sp2px(14));
        assertEquals(2, DensityUtil.dp2px(app, 0.6f));
        assertTrue(DensityUtil.isLightTheme(app));
    }
}
