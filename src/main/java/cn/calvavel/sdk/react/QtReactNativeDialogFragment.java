/*
 * Builds and reads the arguments Bundle for ReactNativeDialogFragment. getInstance hands out the
 * shared builder with a fresh ArgsData, setPageParams and setPageNo fill it, and build creates the
 * fragment with a Bundle holding that ArgsData under TAG. inject later reads the fragment's
 * arguments back, falling back to separate pageParams and pageNo entries when no ArgsData is
 * stored. It then copies only flagged fields into the fragment.
 */
package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtReactNativeDialogFragment implements Injector {
    private static QtReactNativeDialogFragment instance;
    private static final String TAG = ReactNativeDialogFragment.class.getCanonicalName();
    /**
     * Public and replaced on every getInstance call, so a reference kept from an earlier call no
     * longer belongs to the builder.
     */
    public ArgsData data;

    @Override
    public boolean toInject(Object target) {
        if (null == target || !(target instanceof ReactNativeDialogFragment)) {
            return false;
        }
        inject((ReactNativeDialogFragment) target);
        return true;
    }

    @Override
    public Class getKey() {

        return ReactNativeDialogFragment.class;
    }

    public static ArgsData getArguments(ReactNativeDialogFragment fragment) {
        // Three outcomes: no fragment or no arguments gives an unflagged ArgsData, so inject
        // changes nothing; arguments without a TAG entry go to parser; otherwise the stored
        // ArgsData is returned.
        return (null != fragment && null != fragment.getArguments()) ? (null == fragment
                .getArguments()
                .getSerializable(TAG)) ? parser(fragment.getArguments())
                : (ArgsData) fragment.getArguments().getSerializable(TAG)
                : new ArgsData();
    }

    public ArgsData getArgsData() {
        return data;
    }

    public static void inject(ReactNativeDialogFragment target) {
        if (null != target) {
            ArgsData parauments = QtReactNativeDialogFragment.getArguments(
                    target);
            // Only flagged values overwrite the fragment's fields; unflagged ones keep whatever
            // the fragment already holds.
            if (parauments.isQtPageParams) {
                target.pageParams = parauments.getPageParams();
            }
            if (parauments.isQtPageNo) {
                target.pageNo = parauments.getPageNo();
            }
        }
    }

    /**
     * Fallback for arguments that lack a serialized ArgsData: pageParams and pageNo are read as
     * separate entries, each in its own try so one failure does not block the other.
     */
    private static ArgsData parser(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (null != bundle) {
            try {
                Object value = BundleHelper
                        .getValue("java.lang.String", bundle, "pageParams");
                data.setPageParams((java.lang.String) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper.getValue("int", bundle, "pageNo");
                // A null result throws when unboxed into setPageNo's int; the catch leaves pageNo
                // at 0 and unflagged.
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
        // Stores the ArgsData, flags included, under TAG, which is the entry getArguments checks
        // first.
        bundle.putSerializable(TAG, data);
        return bundle;
    }

    public static QtReactNativeDialogFragment getInstance() {
        if (null == instance) {
            instance = new QtReactNativeDialogFragment();
        }
        // Resets the values so a new build does not inherit those of an earlier chain.
        instance.data = new ArgsData();
        return instance;
    }

    private QtReactNativeDialogFragment() {
    }

    public QtReactNativeDialogFragment setPageParams(String pageParams) {
        data.setPageParams(pageParams);
        return this;
    }

    public QtReactNativeDialogFragment setPageNo(int pageNo) {
        data.setPageNo(pageNo);
        return this;
    }

    /**
     * Each call creates a new fragment whose arguments hold the builder's current data; call
     * getInstance first to start from empty values.
     */
    public ReactNativeDialogFragment build() {
        ReactNativeDialogFragment fragment = new ReactNativeDialogFragment();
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
            // Reference comparison: null on a fresh instance sets no flag, and any other String
            // object sets it, even one with equal text.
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
            // Starting value is 0, so 0 on a fresh instance stays unflagged and inject leaves the
            // fragment's pageNo alone.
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
