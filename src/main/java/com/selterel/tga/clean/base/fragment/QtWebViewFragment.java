/*
 * Builds and reads the arguments of a WebViewFragment. A caller chains getInstance(), the with...
 * setters and toFragment(), which stores one serializable ArgsData in the fragment's Bundle under
 * the fragment class's canonical name. On the fragment side, inject (or toInject, through the
 * Injector interface keyed by getKey) reads that ArgsData back, or rebuilds it from separate
 * Bundle keys when it is absent. It then copies each value onto the fragment only if the matching
 * isQt flag was set. The singleton's argsData is shared, so one chain must finish before the next
 * getInstance call resets it.
 */
package com.selterel.tga.clean.base.fragment;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

/**
 * This is used for creating arguments from Bundle or bundle from arguments.
 */
public class QtWebViewFragment implements Injector {
    /**
     * Single shared builder; getInstance creates it lazily and reuses it for every chain.
     */
    private static QtWebViewFragment instance;
    /**
     * Bundle key for the whole ArgsData; toBundle writes under it and argsOf looks it up first.
     */
    private static final String FRAGMENT_CLASS_NAME = WebViewFragment.class.getCanonicalName();

    private QtWebViewFragment() {

    }

    @Override
    public boolean toInject(Object target) {
        // instanceof is already false for null, so null and every other type return false without
        // injecting anything.
        if (target != null && target instanceof WebViewFragment) {
            inject((WebViewFragment) target);
            return true;
        }
        return false;
    }

    /**
     * Pairs this injector with WebViewFragment, the only type toInject accepts.
     */
    @Override
    public Class getKey() {
        return WebViewFragment.class;
    }

    /**
     * Prefers the ArgsData stored by toBundle; if that key is missing, parseArgs rebuilds one from
     * individual Bundle keys. A null fragment or null arguments gives an empty ArgsData with every
     * flag unset, so inject then changes nothing.
     */
    public static ArgsData argsOf(WebViewFragment fragment) {
        if (fragment != null && fragment.getArguments() != null) {
            return fragment.getArguments().getSerializable(FRAGMENT_CLASS_NAME) == null ? parseArgs(fragment.getArguments())
                    : (ArgsData) fragment.getArguments().getSerializable(FRAGMENT_CLASS_NAME);
        }
        return new ArgsData();
    }

    /**
     * Copies only flagged values, so a field never set through an ArgsData setter keeps the
     * fragment's own initializer, e.g. isTitleVisible stays true.
     */
    public static void inject(WebViewFragment fragment) {
        if (fragment != null) {
            ArgsData argsData = argsOf(fragment);
            if (argsData.isQtUrl) {
                fragment.url = argsData.getUrl();
            }
            if (argsData.isQtActivityTitle) {
                fragment.activityTitle = argsData.getActivityTitle();
            }
            if (argsData.isQtIsTitleVisible) {
                fragment.isTitleVisible = argsData.getIsTitleVisible();
            }
            if (argsData.isQtIsPush) {
                fragment.isPush = argsData.getIsPush();
            }
            if (argsData.isQtSignFlag) {
                fragment.signFlag = argsData.getSignFlag();
            }
            if (argsData.isQtIsSpecialUrlShare) {
                fragment.isSpecialUrlShare = argsData.getIsSpecialUrlShare();
            }
        }
    }

    /**
     * Each key is read in its own try block, so a key that is absent, of another type, or makes
     * the lookup throw skips only that field while the others are still read. For the boolean keys
     * a null result fails when unboxed into the setter's boolean parameter and is caught the same
     * way, leaving that flag unset.
     */
    private static ArgsData parseArgs(Bundle bundle) {
        ArgsData qtArgs = new ArgsData();
        if (bundle != null) {

            try {
                qtArgs.setUrl((String) BundleHelper.getValue("java.lang.String", bundle, "url"));
            } catch (Exception e) {
                // Failures are otherwise silent; the stack trace is printed only when isReady()
                // reports true.
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }

            try {
                qtArgs.setActivityTitle((String) BundleHelper.getValue("java.lang.String", bundle, "activityTitle"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }

            try {
                qtArgs.setIsTitleVisible((Boolean) BundleHelper.getValue("boolean", bundle, "isTitleVisible"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }

            try {
                qtArgs.setIsPush((Boolean) BundleHelper.getValue("boolean", bundle, "isPush"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }

            try {
                qtArgs.setSignFlag((Boolean) BundleHelper.getValue("boolean", bundle, "signFlag"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }

            try {
                qtArgs.setIsSpecialUrlShare((Boolean) BundleHelper.getValue("boolean", bundle, "isSpecialUrlShare"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }

        }
        return qtArgs;
    }

    /**
     * Arguments of the chain in progress; replaced by a fresh ArgsData on every getInstance call.
     */
    public ArgsData argsData;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(FRAGMENT_CLASS_NAME, argsData);
        return bundle;
    }

    /**
     * Because argsData is replaced here, a chain left unfinished loses its values:
     * getInstance().withUrl(a), then another getInstance(), then toFragment() on the first chain
     * carries no url.
     */
    public static QtWebViewFragment getInstance() {
        if (instance == null) {
            instance = new QtWebViewFragment();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtWebViewFragment withUrl(String url) {
        argsData.setUrl(url);
        return this;
    }

    public QtWebViewFragment withActivityTitle(String activityTitle) {
        argsData.setActivityTitle(activityTitle);
        return this;
    }

    public QtWebViewFragment withIsTitleVisible(boolean isTitleVisible) {
        argsData.setIsTitleVisible(isTitleVisible);
        return this;
    }

    public QtWebViewFragment withIsPush(boolean isPush) {
        argsData.setIsPush(isPush);
        return this;
    }

    public QtWebViewFragment withSignFlag(boolean signFlag) {
        argsData.setSignFlag(signFlag);
        return this;
    }

    public QtWebViewFragment withIsSpecialUrlShare(boolean isSpecialUrlShare) {
        argsData.setIsSpecialUrlShare(isSpecialUrlShare);
        return this;
    }

    /**
     * Creates a new WebViewFragment whose arguments carry the current argsData under
     * FRAGMENT_CLASS_NAME, the key argsOf reads first.
     */
    public WebViewFragment toFragment() {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(this.toBundle());
        return fragment;
    }

    /**
     * Serializable so it fits in a Bundle; the private isQt flags are serialized with the values,
     * which lets inject tell set fields from defaults after the round trip.
     */
    public static class ArgsData implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        /**
         * Strings are compared by reference, so passing the same object again, or null on a fresh
         * instance, leaves isQtUrl unset; any other value sets both the flag and the value.
         */
        public ArgsData setUrl(String value) {
            if (this.url != value) {
                setQtUrl(true);
                this.url = value;
            }
            return this;
        }

        /**
         * Marks that url was set; inject checks it before copying.
         */
        private boolean isQtUrl;

        private ArgsData setQtUrl(boolean is) {
            this.isQtUrl = is;
            return this;
        }

        private String activityTitle;

        public String getActivityTitle() {
            return activityTitle;
        }

        public ArgsData setActivityTitle(String value) {
            if (this.activityTitle != value) {
                setQtActivityTitle(true);
                this.activityTitle = value;
            }
            return this;
        }

        private boolean isQtActivityTitle;

        private ArgsData setQtActivityTitle(boolean is) {
            this.isQtActivityTitle = is;
            return this;
        }

        private boolean isTitleVisible;

        public boolean getIsTitleVisible() {
            return isTitleVisible;
        }

        /**
         * The flag is raised only when the value changes. On a fresh instance the field is false,
         * so setIsTitleVisible(false) leaves isQtIsTitleVisible unset and inject keeps the
         * fragment's default of true, while setIsTitleVisible(true) sets both. The other boolean
         * setters follow the same rule.
         */
        public ArgsData setIsTitleVisible(boolean value) {
            if (this.isTitleVisible != value) {
                setQtIsTitleVisible(true);
                this.isTitleVisible = value;
            }
            return this;
        }

        private boolean isQtIsTitleVisible;

        private ArgsData setQtIsTitleVisible(boolean is) {
            this.isQtIsTitleVisible = is;
            return this;
        }

        private boolean isPush;

        public boolean getIsPush() {
            return isPush;
        }

        public ArgsData setIsPush(boolean value) {
            if (this.isPush != value) {
                setQtIsPush(true);
                this.isPush = value;
            }
            return this;
        }

        private boolean isQtIsPush;

        private ArgsData setQtIsPush(boolean is) {
            this.isQtIsPush = is;
            return this;
        }

        private boolean signFlag;

        public boolean getSignFlag() {
            return signFlag;
        }

        public ArgsData setSignFlag(boolean value) {
            if (this.signFlag != value) {
                setQtSignFlag(true);
                this.signFlag = value;
            }
            return this;
        }

        private boolean isQtSignFlag;

        private ArgsData setQtSignFlag(boolean is) {
            this.isQtSignFlag = is;
            return this;
        }

        private boolean isSpecialUrlShare;

        public boolean getIsSpecialUrlShare() {
            return isSpecialUrlShare;
        }

        public ArgsData setIsSpecialUrlShare(boolean value) {
            if (this.isSpecialUrlShare != value) {
                setQtIsSpecialUrlShare(true);
                this.isSpecialUrlShare = value;
            }
            return this;
        }

        private boolean isQtIsSpecialUrlShare;

        private ArgsData setQtIsSpecialUrlShare(boolean is) {
            this.isQtIsSpecialUrlShare = is;
            return this;
        }
    }
}
