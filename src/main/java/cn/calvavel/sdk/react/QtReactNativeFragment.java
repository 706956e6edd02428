/*
 * Builds and reads the arguments for ReactNativeFragment. The caller gets the shared builder from
 * getInstance, sets pageParams and pageNo, and calls build, which attaches a Bundle carrying the
 * serialized ArgsData under TAG. When inject runs on the fragment, getArguments prefers that
 * stored object and otherwise parses loose pageParams and pageNo entries. Only values whose flag
 * is set are written into the fragment's fields.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtReactNativeFragment implements Injector {
    private static QtReactNativeFragment instance;
    private static final String TAG = ReactNativeFragment.class.getCanonicalName();
    /**
     * Public field that getInstance replaces with a blank ArgsData on every call, discarding
     * earlier values.
     */
    public ArgsData data;

    @Override
    public boolean toInject(Object target) {
        if (null == target || !(target instanceof ReactNativeFragment)) {
            return false;
        }
        inject((ReactNativeFragment) target);
        return true;
    }

    @Override
    public Class getKey() {

        return ReactNativeFragment.class;
    }

    public static ArgsData getArguments(ReactNativeFragment fragment) {
        // A null fragment or missing arguments yields an unflagged ArgsData, so inject changes
        // nothing. A Bundle without the TAG entry goes to parser; otherwise the stored object is
        // cast and returned.
        return (null != fragment && null != fragment.getArguments()) ? (null == fragment
                .getArguments()
                .getSerializable(TAG)) ? parser(fragment.getArguments())
                : (ArgsData) fragment.getArguments().getSerializable(TAG)
                : new ArgsData();
    }

    public ArgsData getArgsData() {
        return data;
    }

    public static void inject(ReactNativeFragment target) {
        if (null != target) {
            ArgsData parauments = QtReactNativeFragment.getArguments(
                    target);
            // Fields copy over only when flagged, which keeps the fragment's defaults for anything
            // never set to a differing value.
            if (parauments.isQtPageParams) {
                target.pageParams = parauments.getPageParams();
            }
            if (parauments.isQtPageNo) {
                target.pageNo = parauments.getPageNo();
            }
        }
    }

    /**
     * Reads loose Bundle entries under the literal keys pageParams and pageNo. The separate try
     * blocks let one bad or missing value fail without affecting the other.
     */
    private static ArgsData parser(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (null != bundle) {
            try {
                Object value = BundleHelper
                        .getValue("java.lang.String", bundle, "pageParams");
                data.setPageParams((java.lang.String) value);
            } catch (Exception e) {
                // Failures are printed only when AndJump reports ready, and are silent otherwise.
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper.getValue("int", bundle, "pageNo");
                // If the entry is missing and the value is null, unboxing into the int setter
                // throws and is caught, so no pageNo flag is recorded.
                data.setPageNo((Integer) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    public Bundle createBundle() {
        Bundle bundle = new Bundle();
        // The single serialized entry keeps values and flags together for getArguments to read
        // back.
        bundle.putSerializable(TAG, data);
        return bundle;
    }

    public static QtReactNativeFragment getInstance() {
        if (null == instance) {
            instance = new QtReactNativeFragment();
        }
        // Blank data on every call means a build chain should start from getInstance.
        instance.data = new ArgsData();
        return instance;
    }

    private QtReactNativeFragment() {
    }

    public QtReactNativeFragment setPageParams(String pageParams) {
        data.setPageParams(pageParams);
        return this;
    }

    public QtReactNativeFragment setPageNo(int pageNo) {
        data.setPageNo(pageNo);
        return this;
    }

    /**
     * A new fragment per call, carrying whatever the builder's data holds at that moment.
     */
    public ReactNativeFragment build() {
        ReactNativeFragment fragment = new ReactNativeFragment();
        fragment.setArguments(createBundle());
        return fragment;
    }

    public static class ArgsData implements Serializable {
        private boolean isQtPageParams;

        private boolean isQtPageNo;

        private String pageParams;
        private int pageNo;

        public String getPageParams() {
            return pageParams;
        }

        public ArgsData setPageParams(String pageParams) {
            // Compared by reference, not by text, so any different String object, including equal
            // text, sets the flag.
            if (this.pageParams != pageParams) {
                this.isQtPageParams(true);
                this.pageParams = pageParams;
            }
            return this;
        }

        private ArgsData isQtPageParams(boolean arg) {
            isQtPageParams = arg;
            return this;
        }

        private boolean isQtPageParams() {
            return isQtPageParams;
        }

        public int getPageNo() {
            return pageNo;
        }

        public ArgsData setPageNo(int pageNo) {
            // With pageNo starting at 0, setting 0 on a fresh instance records nothing, and inject
            // skips the field.
            if (this.pageNo != pageNo) {
                this.isQtPageNo(true);
                this.pageNo = pageNo;
            }
            return this;
        }

        private ArgsData isQtPageNo(boolean arg) {
            isQtPageNo = arg;
            return this;
        }

        private boolean isQtPageNo() {
            return isQtPageNo;
        }

    }
}
