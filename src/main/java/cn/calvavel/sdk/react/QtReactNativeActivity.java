/*
 * Builds and reads the launch arguments for ReactNativeActivity: a title, a page map, page params,
 * a page number and two native-title booleans. getInstance hands out one shared builder with a
 * fresh ArgsData. The chained setters fill it, and a start overload puts it into the Intent under
 * TAG and calls startActivityForResult with the stored requestCode. On arrival, inject gets the
 * ArgsData back through getArguments, or rebuilds it from six separate extras when the serialized
 * object is absent. It then writes only the flagged values into the activity's fields. getKey and
 * toInject tie this injector to ReactNativeActivity instances.
 */
package cn.calvavel.sdk.react;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;
import java.util.Map;

public class QtReactNativeActivity implements Injector {
    /**
     * The singleton keeps requestCode across getInstance calls, while data is replaced each time;
     * a request code from an earlier launch chain therefore carries over unless reset.
     */
    private static QtReactNativeActivity instance;
    /**
     * Key under which createIntent stores the ArgsData and getArguments looks for it; both depend
     * on ReactNativeActivity's canonical name.
     */
    private static final String TAG = ReactNativeActivity.class.getCanonicalName();
    private ArgsData data;
    /**
     * Negative by default, so start launches without expecting a result back.
     */
    private int requestCode = -1;

    @Override
    public boolean toInject(Object target) {
        // Rejects null and other classes with false so the caller can tell nothing was injected.
        if (null == target || !(target instanceof ReactNativeActivity)) {
            return false;
        }
        inject((ReactNativeActivity) target);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactNativeActivity.class;
    }

    public static ArgsData getArguments(Intent intent) {
        // A serialized ArgsData under TAG wins. Otherwise parser rebuilds the values from
        // individual extras, and for a null intent it returns an ArgsData with every flag false.
        return (null != intent && null != intent.getSerializableExtra(TAG)) ? (ArgsData) intent.getSerializableExtra(TAG) : parser(intent);
    }

    public ArgsData getArgsData() {
        return data;
    }

    public static void inject(ReactNativeActivity target) {
        if (null != target) {
            ArgsData parauments = QtReactNativeActivity.getArguments(
                    target.getIntent());
            // Each field is copied only if its flag is set, and the six checks are independent, so
            // any subset of the target's fields can be overwritten while the rest keep their
            // defaults.
            if (parauments.isQtReactTitle) {
                target.reactTitle = parauments.getReactTitle();
            }
            if (parauments.isQtPageMap) {
                target.pageMap = parauments.getPageMap();
            }
            if (parauments.isQtPageParams) {
                target.pageParams = parauments.getPageParams();
            }
            if (parauments.isQtPageNo) {
                target.pageNo = parauments.getPageNo();
            }
            // For the two booleans a flag appears only when true is set, because the fields start
            // false; setHasNativeTitle(false) leaves the target's own hasNativeTitle in place.
            if (parauments.isQtHasNativeTitle) {
                target.hasNativeTitle = parauments.getHasNativeTitle();
            }
            if (parauments.isQtHiddenNativeTitle) {
                target.hiddenNativeTitle = parauments.getHiddenNativeTitle();
            }
        }
    }

    /**
     * Rebuilds ArgsData from loose extras using the same literal keys as ReactConstants. Each
     * value sits in its own try, so one missing or mistyped extra does not stop the rest from
     * being read.
     */
    private static ArgsData parser(Intent intent) {
        ArgsData data = new ArgsData();
        if (null != intent) {
            try {
                Object value = BundleHelper
                        .getValue("java.lang.String", intent, "reactTitle");
                // A null String passes the cast and reaches setReactTitle, where it matches the
                // starting null, so no flag is set.
                data.setReactTitle((java.lang.String) value);
            } catch (Exception e) {
                // Errors are printed only once AndJump reports ready; before that they are
                // dropped.
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper.getValue("java.util.Map", intent, "pageMap");
                // The raw Map cast accepts any Map. A value of another type throws
                // ClassCastException, which lands in the catch and leaves pageMap unflagged.
                data.setPageMap((java.util.Map) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper
                        .getValue("java.lang.String", intent, "pageParams");
                data.setPageParams((java.lang.String) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper.getValue("int", intent, "pageNo");
                // A null result fails when unboxed into the int parameter; the exception is
                // caught, and pageNo keeps 0 with no flag.
                data.setPageNo((Integer) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper.getValue("boolean", intent, "hasNativeTitle");
                // Same unboxing rule for Boolean. A null value throws and is caught, leaving
                // hasNativeTitle false and unflagged.
                data.setHasNativeTitle((Boolean) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                Object value = BundleHelper
                        .getValue("boolean", intent, "hiddenNativeTitle");
                data.setHiddenNativeTitle((Boolean) value);
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static QtReactNativeActivity getInstance() {
        if (null == instance) {
            instance = new QtReactNativeActivity();
        }
        // Every call starts from a blank ArgsData, so a launch chain should begin with
        // getInstance.
        instance.data = new ArgsData();
        return instance;
    }

    private QtReactNativeActivity() {

    }

    public QtReactNativeActivity setReactTitle(String reactTitle) {
        data.setReactTitle(reactTitle);
        return this;
    }

    /**
     * The Map is stored by reference in ArgsData, and ArgsData is serialized into the Intent, so
     * the Map and its contents need to be Serializable for the launch to carry them.
     */
    public QtReactNativeActivity setPageMap(Map pageMap) {
        data.setPageMap(pageMap);
        return this;
    }

    public QtReactNativeActivity setPageParams(String pageParams) {
        data.setPageParams(pageParams);
        return this;
    }

    public QtReactNativeActivity setPageNo(int pageNo) {
        data.setPageNo(pageNo);
        return this;
    }

    public QtReactNativeActivity setHasNativeTitle(boolean hasNativeTitle) {
        data.setHasNativeTitle(hasNativeTitle);
        return this;
    }

    public QtReactNativeActivity setHiddenNativeTitle(boolean hiddenNativeTitle) {
        data.setHiddenNativeTitle(hiddenNativeTitle);
        return this;
    }

    public QtReactNativeActivity requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ReactNativeActivity.class);
        // One extra holds every value and flag; the receiving side needs getArguments, not
        // separate extras, to read it.
        intent.putExtra(TAG, data);
        return intent;
    }

    public QtReactNativeActivity start(Context context) {
        Intent intent = createIntent(context);
        // If the context is not an Activity, the Intent is created and then dropped without
        // starting anything.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return this;
    }

    public QtReactNativeActivity start(Activity activity) {
        activity.startActivityForResult(createIntent(activity), requestCode);
        return this;
    }

    public QtReactNativeActivity start(Fragment fragment) {
        // The Intent uses the host activity as its context, while the fragment's own
        // startActivityForResult routes the result back to the fragment; the fragment should be
        // attached.
        fragment.startActivityForResult(createIntent(fragment.getActivity()),
                requestCode);
        return this;
    }

    public QtReactNativeActivity start(android.support.v4.app.Fragment fragment) {
        fragment.startActivityForResult(createIntent(fragment.getActivity()),
                requestCode);
        return this;
    }

    /**
     * Pairs each launch value with a flag that is set the first time a setter changes that value;
     * the flags are serialized with the values.
     */
    public static class ArgsData implements Serializable {
        private boolean isQtReactTitle;

        private boolean isQtPageMap;

        private boolean isQtPageParams;

        private boolean isQtPageNo;

        private boolean isQtHasNativeTitle;

        private boolean isQtHiddenNativeTitle;

        private String reactTitle;
        private Map pageMap;
        private String pageParams;
        private int pageNo;
        private boolean hasNativeTitle;
        private boolean hiddenNativeTitle;

        public String getReactTitle() {
            return reactTitle;
        }

        public ArgsData setReactTitle(String reactTitle) {
            // Comparison is by reference: a new String with the same text as the current one still
            // sets the flag, while passing the same object, or null on a fresh instance, does not.
            if (this.reactTitle != reactTitle) {
                this.isQtReactTitle(true);
                this.reactTitle = reactTitle;
            }
            return this;
        }

        private ArgsData isQtReactTitle(boolean arg) {
            isQtReactTitle = arg;
            return this;
        }

        private boolean isQtReactTitle() {
            return isQtReactTitle;
        }

        public Map getPageMap() {
            return pageMap;
        }

        public ArgsData setPageMap(Map pageMap) {
            // Also compared by reference, so passing a different Map instance sets the flag even
            // if its entries are equal.
            if (this.pageMap != pageMap) {
                this.isQtPageMap(true);
                this.pageMap = pageMap;
            }
            return this;
        }

        private ArgsData isQtPageMap(boolean arg) {
            isQtPageMap = arg;
            return this;
        }

        private boolean isQtPageMap() {
            return isQtPageMap;
        }

        public String getPageParams() {
            return pageParams;
        }

        public ArgsData setPageParams(String pageParams) {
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
            // pageNo starts at 0, so setPageNo(0) on a fresh instance leaves isQtPageNo false and
            // inject skips the field.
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

        public boolean getHasNativeTitle() {
            return hasNativeTitle;
        }

        public ArgsData setHasNativeTitle(boolean hasNativeTitle) {
            // Setting false on a fresh instance changes nothing and sets no flag; setting true and
            // then false sets the flag and leaves false as the value to inject.
            if (this.hasNativeTitle != hasNativeTitle) {
                this.isQtHasNativeTitle(true);
                this.hasNativeTitle = hasNativeTitle;
            }
            return this;
        }

        private ArgsData isQtHasNativeTitle(boolean arg) {
            isQtHasNativeTitle = arg;
            return this;
        }

        private boolean isQtHasNativeTitle() {
            return isQtHasNativeTitle;
        }

        public boolean getHiddenNativeTitle() {
            return hiddenNativeTitle;
        }

        public ArgsData setHiddenNativeTitle(boolean hiddenNativeTitle) {
            if (this.hiddenNativeTitle != hiddenNativeTitle) {
                this.isQtHiddenNativeTitle(true);
                this.hiddenNativeTitle = hiddenNativeTitle;
            }
            return this;
        }

        private ArgsData isQtHiddenNativeTitle(boolean arg) {
            isQtHiddenNativeTitle = arg;
            return this;
        }

        private boolean isQtHiddenNativeTitle() {
            return isQtHiddenNativeTitle;
        }

    }
}
