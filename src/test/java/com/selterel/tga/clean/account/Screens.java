/*
 * Shared test helpers that step Robolectric's paused main looper by hand. Every input action idles
 * the looper so the app's handlers and posted callbacks run. waitUntil alternates looper idling
 * with real sleeps, because backend replies come from other threads and post back to the main
 * thread. Screen starts are read from the application's queue of started intents, which reading
 * consumes, so awaitStart and started remove what they read and later calls see only newer starts.
 * requests counts matching paths in the current backend's request log.
 */
package com.selterel.tga.clean.account;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selterel.sputils.click.FastClickUtil;
import com.selterel.stub.backend.Backend;
import com.selterel.utils.click.ClickUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests do on a screen: type, tap, read the last toast, and wait while the
 * requests to the backend stand-in run on their own threads.
 */
public final class Screens {

    private Screens() {
    }

    /** Lets the main looper run until the condition holds (at most ten seconds). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 100 rounds. Each round moves the looper's clock 100 ms so timers and delayed
        // posts fire, and sleeps 100 ms of real time so background request threads can post their
        // results. The assert below fails the test if the condition is still false after about ten
        // seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        // Idling after setText lets work posted by text watchers, such as enabling a button, run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view a second after the screens' double-tap guards last saw a tap, so that a tap left
     * there by an earlier test (the clock starts again with each test) doesn't swallow this one.
     */
    public static void tap(View root, int id) {
        // The first idle moves the clock past any earlier tap. The guard calls then record a tap
        // at the current time, and the second idle puts a full second between that tap and the
        // real click: for example, twice the 500 ms given to FastClickUtil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ClickUtil.isFastClick();
        FastClickUtil.isFastClick(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.findViewById(id).performClick();
        // Runs the click's handlers and whatever they post to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the last toast says the text, also a toast that shows its own view. */
    public static boolean toasted(String text) {
        // Only the latest toast is checked, so a matching toast no longer counts once another
        // toast has shown.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return false;
        }
        // A toast that shows its own view has no plain text, so its view tree is searched as well.
        return text.equals(ShadowToast.getTextOfLatestToast())
                || (toast.getView() != null && shows(toast.getView(), text));
    }

    /** Whether the view or one inside it shows the text. */
    public static boolean shows(View view, String text) {
        // contentEquals compares against the TextView's CharSequence, so styled text matches on
        // its characters alone. The match is exact, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches child views depth-first. Visibility is never checked, so hidden views also
        // count.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How many requests the running backend stand-in has served for the path. */
    public static int requests(String path) {
        int count = 0;
        for (String request : Backend.current().state().requests()) {
            // The path must have a slash before it and a space or question mark after it, so
            // "sn/login" is not counted for a request to "/sn/loginAgain".
            if (request.contains("/" + path + " ") || request.contains("/" + path + "?")) {
                count++;
            }
        }
        return count;
    }

    /** Waits for the screen to start the activity and gives its intent (earlier starts are dropped). */
    public static Intent awaitStart(Class<?> activity) throws InterruptedException {
        // A one-element array because the lambda can only write through an effectively final
        // variable.
        Intent[] found = new Intent[1];
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        waitUntil(() -> {
            // Each poll drains the queue until a start of the wanted class is found. Starts before
            // it, including intents with no component, are dropped.
            for (Intent next = app.getNextStartedActivity(); next != null && found[0] == null; next = app.getNextStartedActivity()) {
                if (next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activities started since the last call, by class name. */
    public static List<String> started() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (Intent next = app.getNextStartedActivity(); next != null; next = app.getNextStartedActivity()) {
            // An intent with no component, such as a view intent for a link, is listed by its data
            // URI instead.
            names.add(next.getComponent() == null ? String.valueOf(next.getData()) : next.getComponent().getClassName());
        }
        return names;
    }
}
