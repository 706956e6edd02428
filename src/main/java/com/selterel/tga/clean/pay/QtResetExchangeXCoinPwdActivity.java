/*
 * Builds launch intents for ResetExchangeXCoinPwdActivity and later injects their arguments back
 * into it. Callers chain getInstance, setFirstSetPwd or setLive, and then createIntent or start,
 * which pack one ArgsData under ARGS_KEY. On the receiving side, inject reads that ArgsData or
 * rebuilds one from separate boolean extras. It copies only the flagged values into the activity's
 * firstSetPwd and showNotification fields. The single instance's args field is replaced on every
 * getInstance call, so the setters must follow it.
 */
package com.selterel.tga.clean.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtResetExchangeXCoinPwdActivity implements Injector {

    /**
     * Nothing here changes requestCode from -1, and startActivityForResult with a negative code
     * returns no result.
     */
    private int requestCode = -1;

    private static QtResetExchangeXCoinPwdActivity instance;

    /**
     * The key is the activity's canonical class name, shared by createIntent for writing and
     * getArgs for reading.
     */
    private static final String ARGS_KEY = ResetExchangeXCoinPwdActivity.class.getCanonicalName();

    private ArgsData args;

    private QtResetExchangeXCoinPwdActivity() {
    }

    @Override
    public boolean toInject(Object o) {
        // Returns false for null or any other type; the instanceof test alone already rejects
        // null.
        if (o == null || !(o instanceof ResetExchangeXCoinPwdActivity)) return false;
        ResetExchangeXCoinPwdActivity instance = (ResetExchangeXCoinPwdActivity) o;
        QtResetExchangeXCoinPwdActivity.inject(instance);
        return true;
    }

    @Override
    public Class getKey() {
        return ResetExchangeXCoinPwdActivity.class;
    }

    public static ArgsData getArgs(
            Intent intent) {
        // Prefers the packed ArgsData. If the intent is null or lacks that extra, parseArgs builds
        // one instead, and for a null intent both of its flags are false.
        return (intent != null) && (intent.getSerializableExtra(ARGS_KEY) != null) ? (ArgsData) intent.getSerializableExtra(ARGS_KEY) : parseArgs(intent);
    }

    public static void inject(
            ResetExchangeXCoinPwdActivity instance) {
        if (instance != null) {
            ArgsData args = getArgs(instance.getIntent());
            // A field is overwritten only when its flag is set. For example, setFirstSetPwd(false)
            // on a fresh ArgsData leaves the flag false, so the activity's firstSetPwd keeps its
            // default.
            if (args.isQtMIsFirstSetPwd) {
                instance.firstSetPwd = args.getMIsFirstSetPwd();
            }
            if (args.isQtIsLive) {
                instance.showNotification = args.getIsLive();
            }
        }
    }

    // Fallback for intents that carry the values as separate extras
    private static ArgsData parseArgs(Intent intent) {
        ArgsData args = new ArgsData();
        if (intent != null) {
            try {
                // A missing or unreadable extra throws here, including the NullPointerException
                // from unboxing a null Boolean. The exception is caught, which leaves that value
                // false and unflagged. Each extra has its own try, so one failure does not skip
                // the other. Stack traces print only when AndJump.isReady().
                args.setMIsFirstSetPwd((Boolean) BundleHelper.getValue("boolean", intent, "mIsFirstSetPwd"));
            } catch (Exception e) {
                if (AndJump.isReady()) e.printStackTrace();
            }
            try {
                args.setIsLive((Boolean) BundleHelper.getValue("boolean", intent, "isLive"));
            } catch (Exception e) {
                if (AndJump.isReady()) e.printStackTrace();
            }
        }
        return args;
    }

    public static QtResetExchangeXCoinPwdActivity getInstance() {
        if (instance == null) {
            instance = new QtResetExchangeXCoinPwdActivity();
        }
        // Every call replaces args with a fresh ArgsData, discarding values set for an earlier
        // intent.
        instance.args = new ArgsData();
        return instance;
    }

    public QtResetExchangeXCoinPwdActivity setFirstSetPwd(boolean firstSetPwd) {
        args.setMIsFirstSetPwd(firstSetPwd);
        return this;
    }

    public QtResetExchangeXCoinPwdActivity setLive(boolean live) {
        args.setIsLive(live);
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ResetExchangeXCoinPwdActivity.class);
        intent.putExtra(ARGS_KEY, args);
        return intent;
    }

    public QtResetExchangeXCoinPwdActivity start(Activity activity) {
        activity.startActivityForResult(createIntent(activity), requestCode);
        return this;
    }

    public static class ArgsData implements Serializable {
        // The isQt* flags record which values were changed and should be injected
        private boolean isQtMIsFirstSetPwd;
        private boolean isQtIsLive;
        private boolean mIsFirstSetPwd;
        private boolean isLive;

        public boolean getMIsFirstSetPwd() {
            return mIsFirstSetPwd;
        }

        public ArgsData setMIsFirstSetPwd(boolean mIsFirstSetPwd) {
            // Setting a value equal to the current one does nothing. On a fresh object, false
            // stays unflagged and true sets the flag. A later switch back to false keeps the flag,
            // so false is then injected.
            if (this.mIsFirstSetPwd != mIsFirstSetPwd) {
                markFirstSetPwdSet(true);
                this.mIsFirstSetPwd = mIsFirstSetPwd;
            }
            return this;
        }

        private ArgsData markFirstSetPwdSet(boolean isQtMIsFirstSetPwd) {
            this.isQtMIsFirstSetPwd = isQtMIsFirstSetPwd;
            return this;
        }

        public boolean getIsLive() {
            return isLive;
        }

        public ArgsData setIsLive(boolean isLive) {
            // Follows the same change-only flag rule as setMIsFirstSetPwd, here for isLive.
            if (this.isLive != isLive) {
                markLiveSet(true);
                this.isLive = isLive;
            }
            return this;
        }

        private ArgsData markLiveSet(boolean isQtIsLive) {
            this.isQtIsLive = isQtIsLive;
            return this;
        }
    }
}
