/*
 * Builds and reads the launch arguments for ReactDialogActivity. A caller takes the shared builder
 * from getInstance, chains setPageNo, setPageParams and requestCode, then calls a start overload,
 * which stores one ArgsData in the Intent under TAG and launches the activity for a result. On the
 * receiving side, inject gets that ArgsData back through getArguments, or rebuilds one from
 * separate pageNo and pageParams extras. It then copies into the activity only the fields whose
 * flag is set. getKey names ReactDialogActivity as the class this injector serves, and toInject
 * fills only instances of it.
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

public class QtReactDialogActivity implements Injector {
    /**
     * Single shared builder. getInstance swaps in a fresh ArgsData but keeps requestCode, so a
     * code set in an earlier chain still applies to the next start unless requestCode is called
     * again.
     */
    private static QtReactDialogActivity instance;
    /**
     * Extra key for the serialized ArgsData. createIntent writes it and getArguments reads it, so
     * both sides depend on this same canonical name.
     */
    private static final String TAG = ReactDialogActivity.class.getCanonicalName();
    private ArgsData data;
    /**
     * With the default of -1, startActivityForResult launches without delivering a result to
     * onActivityResult.
     */
    private int requestCode = -1;

    @Override
    public boolean toInject(Object target) {
        // Returns false for null or any other class, and true only after a ReactDialogActivity has
        // been filled.
        if (null == target || !(target instanceof ReactDialogActivity)) {
            return false;
        }
        inject((ReactDialogActivity) target);
        return true;
    }

    @Override
    public Class getKey() {
        return ReactDialogActivity.class;
    }

    public static ArgsData getArguments(Intent intent) {
        // Prefers the whole ArgsData stored under TAG. A null intent, or one without that extra,
        // goes to parser, which for a null intent returns an ArgsData with no flags set.
        return (null != intent && null != intent.getSerializableExtra(TAG)) ? (ArgsData) intent.getSerializableExtra(TAG) : parser(intent);
    }

    public ArgsData getArgsData() {
        return data;
    }

    public static void inject(ReactDialogActivity target) {
        if (null != target) {
            ArgsData parauments = QtReactDialogActivity.getArguments(
                    target.getIntent());
            // Only flagged fields are copied, so the target keeps its own default when no
            // differing value was set; for example setPageNo(0) on a fresh ArgsData leaves the
            // flag false and target.pageNo untouched.
            if (parauments.isQtPageNo) {
                target.pageNo = parauments.getPageNo();
            }
            if (parauments.isQtPageParams) {
                target.pageParams = parauments.getPageParams();
            }
        }
    }

    /**
     * Fallback for intents that lack the serialized ArgsData. It reads each value as its own extra
     * by type name and key, and each read has its own try, so a failed pageNo read still lets
     * pageParams be read.
     */
    private static ArgsData parser(Intent intent) {
        ArgsData data = new ArgsData();
        if (null != intent) {
            try {
                Object value = BundleHelper.getValue("int", intent, "pageNo");
                // If the extra is absent and the value comes back null, unboxing it for setPageNo
                // throws; the catch swallows that and pageNo stays unflagged.
                data.setPageNo((Integer) value);
            } catch (Exception e) {
                // Stack traces are printed only when AndJump reports ready; otherwise the failure
                // passes silently.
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
        }
        return data;
    }

    public static QtReactDialogActivity getInstance() {
        if (null == instance) {
            instance = new QtReactDialogActivity();
        }
        // Each call discards the previous builder data, so values set before the latest
        // getInstance call are lost.
        instance.data = new ArgsData();
        return instance;
    }

    private QtReactDialogActivity() {

    }

    public QtReactDialogActivity setPageNo(int pageNo) {
        data.setPageNo(pageNo);
        return this;
    }

    public QtReactDialogActivity setPageParams(String pageParams) {
        data.setPageParams(pageParams);
        return this;
    }

    public QtReactDialogActivity requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ReactDialogActivity.class);
        // ArgsData is Serializable, so the values and their flags travel together as one extra.
        intent.putExtra(TAG, data);
        return intent;
    }

    public QtReactDialogActivity start(Context context) {
        Intent intent = createIntent(context);
        // For a Context that is not an Activity, the Intent is built but nothing is started.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return this;
    }

    public QtReactDialogActivity start(Activity activity) {
        activity.startActivityForResult(createIntent(activity), requestCode);
        return this;
    }

    public QtReactDialogActivity start(Fragment fragment) {
        // The Intent takes the host activity as its context while the fragment launches it, so the
        // result returns to the fragment; the fragment should be attached when this is called.
        fragment.startActivityForResult(createIntent(fragment.getActivity()),
                requestCode);
        return this;
    }

    public QtReactDialogActivity start(android.support.v4.app.Fragment fragment) {
        fragment.startActivityForResult(createIntent(fragment.getActivity()),
                requestCode);
        return this;
    }

    /**
     * Carries the launch values plus one flag per value that records whether a setter stored a
     * differing value; inject reads the flags to decide what to overwrite.
     */
    public static class ArgsData implements Serializable {
        private boolean isQtPageNo;

        private boolean isQtPageParams;

        private int pageNo;
        private String pageParams;

        public int getPageNo() {
            return pageNo;
        }

        public ArgsData setPageNo(int pageNo) {
            // The flag is set only when the value changes from the current one, which starts at 0,
            // so passing 0 to a fresh instance counts as not set.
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

    }
}
