/*
 * Builds WebViewFragmentDialog instances and fills their url and title. A caller gets the shared
 * builder from getInstance, chains setUrl and setTitle, and calls build, which stores the ArgsData
 * serialized in the dialog's arguments. When the dialog sets up its view, inject reads the
 * arguments back, falling back to plain url and title keys, and copies each value whose flag is
 * set. toInject offers the same for any object, as an Injector keyed by the dialog class.
 */
package com.selterel.tga.clean.web;

import android.os.Bundle;

import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;
import com.selterel.tga.log.BundleHelper;

import java.io.Serializable;

/**
 * Route class of WebViewFragmentDialog: builds the dialog with its arguments and injects them into
 * the dialog's url and title.
 */
public class QtWebViewFragmentDialog implements Injector {

    private static QtWebViewFragmentDialog instance;
    /**
     * Bundle key for the serialized ArgsData: the dialog's canonical class name.
     */
    private static final String argsKey = WebViewFragmentDialog.class.getCanonicalName();
    /**
     * Replaced by every getInstance, so a chain must reach build before the builder is fetched
     * again.
     */
    public ArgsData args;

    private QtWebViewFragmentDialog() {
    }

    @Override
    public boolean toInject(Object target) {
        // Objects of any other type, and null, are left alone and reported as not handled.
        if (target == null || !(target instanceof WebViewFragmentDialog)) {
            return false;
        }
        inject((WebViewFragmentDialog) target);
        return true;
    }

    @Override
    public Class getKey() {
        return WebViewFragmentDialog.class;
    }

    /**
     * No arguments give empty data; a bundle without ArgsData is parsed from the plain keys url and
     * title.
     */
    public static ArgsData getArgs(WebViewFragmentDialog target) {
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        } else if (target.getArguments().getSerializable(argsKey) == null) {
            return parseArgs(target.getArguments());
        } else {
            // A bundle made by build always takes this branch, since getInstance never leaves args
            // null.
            return (ArgsData) target.getArguments().getSerializable(argsKey);
        }
    }

    public static void inject(WebViewFragmentDialog target) {
        if (target != null) {
            ArgsData data = getArgs(target);
            // Only flagged values are copied, so a dialog field keeps its own value when its
            // setter got null or was never called.
            if (data.isQtUrl) {
                target.url = data.getUrl();
            }
            if (data.isQtTitle) {
                target.title = data.getTitle();
            }
        }
    }

    private static ArgsData parseArgs(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (bundle != null) {
            try {
                // Each key is read on its own, so a failing url still lets the title be read; the
                // error is printed only when AndJump reports ready.
                data.setUrl((String) BundleHelper.getValue("java.lang.String", bundle, "url"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                data.setTitle((String) BundleHelper.getValue("java.lang.String", bundle, "title"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(argsKey, this.args);
        return bundle;
    }

    /**
     * There is one shared builder; each call resets its arguments.
     */
    public static QtWebViewFragmentDialog getInstance() {
        if (instance == null) {
            instance = new QtWebViewFragmentDialog();
        }
        // Fresh arguments on each call, so the values of an earlier chain never carry over into
        // the next dialog.
        instance.args = new ArgsData();
        return instance;
    }

    public QtWebViewFragmentDialog setUrl(String url) {
        args.setUrl(url);
        return this;
    }

    public QtWebViewFragmentDialog setTitle(String title) {
        args.setTitle(title);
        return this;
    }

    public WebViewFragmentDialog build() {
        WebViewFragmentDialog target = new WebViewFragmentDialog();
        target.setArguments(toBundle());
        return target;
    }

    /**
     * Each value has a flag that is set once a setter gives it a value other than its default.
     */
    public static class ArgsData implements Serializable {

        private String url;
        private boolean isQtUrl;

        private String title;
        private boolean isQtTitle;

        public String getUrl() {
            return url;
        }

        public ArgsData setUrl(String url) {
            // Comparing with the current value means setting the same url twice changes nothing,
            // while a later, different url overwrites it and the flag stays set.
            if (url != null && !url.equals(this.url)) {
                isQtUrl = true;
                this.url = url;
            }
            return this;
        }

        public String getTitle() {
            return title;
        }

        public ArgsData setTitle(String title) {
            if (title != null && !title.equals(this.title)) {
                isQtTitle = true;
                this.title = title;
            }
            return this;
        }
    }
}
