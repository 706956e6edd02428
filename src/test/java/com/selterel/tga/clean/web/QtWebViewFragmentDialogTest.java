/*
 * Checks QtWebViewFragmentDialog.inject, which fills a WebViewFragmentDialog's url and title
 * fields from its Bundle arguments. It is run once with arguments made by the builder and once
 * with a hand-built Bundle.
 */
package com.selterel.tga.clean.web;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Arguments of a route class reach the dialog through BundleHelper: built ones as set, plain ones
 * only when present and of the declared type.
 */
@RunWith(RobolectricTestRunner.class)
public class QtWebViewFragmentDialogTest {

    @Test
    public void builtArgumentsReachTheDialog() {
        WebViewFragmentDialog dialog = QtWebViewFragmentDialog.getInstance()
                .setUrl("http://live.example/event").setTitle("Event").build();

        // inject is what fills the fields from the arguments the builder set.
        QtWebViewFragmentDialog.inject(dialog);

        assertEquals("http://live.example/event", dialog.url);
        assertEquals("Event", dialog.title);
    }

    @Test
    public void plainArgumentsAreTakenOnlyWhenPresentAndOfTheirType() {
        Bundle args = new Bundle();
        args.putString("url", "http://live.example/page");
        // title is put as an int while the field is a String, so inject must skip it, leaving
        // title null rather than failing.
        args.putInt("title", 3);
        WebViewFragmentDialog dialog = new WebViewFragmentDialog();
        dialog.setArguments(args);

        QtWebViewFragmentDialog.inject(dialog);

        assertEquals("http://live.example/page", dialog.url);
        assertNull(dialog.title);
    }
}
