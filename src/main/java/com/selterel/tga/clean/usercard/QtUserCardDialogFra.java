/*
 * Builds UserCardDialogFra instances and fills their annotated fields from the fragment arguments.
 * A caller chains builder(), the field setters and build(), which stores one serialized ArgsData
 * in the arguments Bundle under the fragment's canonical class name. On the fragment side,
 * injectFields calls argsFrom, which uses that ArgsData if it is present and otherwise reads the
 * individual keys "userId", "danmuMsg" and "isShowSendGiftButt". Each ArgsData field has its own
 * flag, and only flagged fields overwrite the fragment's field.
 */
package com.selterel.tga.clean.usercard;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;

import java.io.Serializable;

public class QtUserCardDialogFra implements com.prinerex.andjump.api.Injector {
    /**
     * One shared builder. Each builder() call replaces its args, so a chain must reach build()
     * before another builder() call starts.
     */
    private static QtUserCardDialogFra instance;
    /**
     * Bundle key under which toBundle stores the whole ArgsData and argsFrom looks for it.
     */
    private static final String fragmentClassName = UserCardDialogFra.class.getCanonicalName();


    private QtUserCardDialogFra() {
    }

    @Override
    public boolean toInject(Object targetObj) {
        // Reports true only when the object is a UserCardDialogFra and its fields were filled.
        if (targetObj != null && targetObj instanceof UserCardDialogFra) {
            injectFields((UserCardDialogFra) targetObj);
            return true;
        }
        return false;
    }  
    @Override
    public Class getKey() {
        return UserCardDialogFra.class;
    }


    /**
     * A null fragment or null arguments yields an empty ArgsData with every flag false, so
     * injectFields changes nothing.
     */
    public static QtUserCardDialogFra.ArgsData argsFrom(UserCardDialogFra fragment) {
        if (fragment == null || fragment.getArguments() == null) {
            return new ArgsData();
        }
        // A serialized ArgsData under the class-name key takes priority. Only when it is absent
        // are the loose per-field keys parsed.
        return fragment.getArguments().getSerializable(fragmentClassName) == null ? parseArgs(fragment.getArguments()) : (QtUserCardDialogFra.ArgsData) fragment.getArguments().getSerializable(fragmentClassName);
    }

    /**
     * A field is written only when its flag is set, so a field never supplied keeps the fragment's
     * current value.
     */
    public static void injectFields(UserCardDialogFra fragment) {
        if (fragment == null) {
            return;
        }
        ArgsData argsData = argsFrom(fragment);
        if (argsData.isQtUserId) {
            fragment.userId = argsData.getUserId();
        }
        if (argsData.isQtDanmuMsg) {
            fragment.danmuMsg = argsData.getDanmuMsg();
        }
        if (argsData.isQtIsShowSendGiftButt) {
            fragment.showSendGiftButt = argsData.getIsShowSendGiftButt();
        }
    }

    /**
     * Each key is read in its own try block, so a missing or mistyped key leaves only that field
     * unset and the rest are still read. Stack traces are printed only while AndJump.isReady() is
     * true.
     */
    private static ArgsData parseArgs(Bundle args) {
        ArgsData ret = new ArgsData();
        if (args != null) {
            try {
                ret.setUserId((String) BundleHelper.getValue("java.lang.String", args, "userId"));
            } catch (Exception exc) {
                if (AndJump.isReady()) {
                    exc.printStackTrace();
                }
            }
            try {
                ret.setDanmuMsg((String) BundleHelper.getValue("java.lang.String", args, "danmuMsg"));
            } catch (Exception exc) {
                if (AndJump.isReady()) {
                    exc.printStackTrace();
                }
            }
            try {
                ret.setIsShowSendGiftButt((Boolean)BundleHelper.getValue("boolean", args, "isShowSendGiftButt"));
            } catch (Exception exc) {
                if (AndJump.isReady()) {
                    exc.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Wraps the current args in a fresh Bundle under the class-name key.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(fragmentClassName, args);
        return bundle;
    }

    public static QtUserCardDialogFra builder() {
        if (instance == null) {
            instance = new QtUserCardDialogFra();
        }
        instance.args = new ArgsData();
        return instance;
    }
    public QtUserCardDialogFra userId(java.lang.String userId) {
        args.setUserId(userId);
        return this;
    }
    public QtUserCardDialogFra showSendGiftButt(boolean isShowSendGiftButt) {
        args.setIsShowSendGiftButt(isShowSendGiftButt);
        return this;
    }

    /**
     * Every call creates a new fragment, but the shared args object is passed to it at the time of
     * the call.
     */
    public UserCardDialogFra build() {
        UserCardDialogFra fragment = new UserCardDialogFra();
        fragment.setArguments(toBundle());
        return fragment;
    }

    public QtUserCardDialogFra.ArgsData args;



    public static class ArgsData implements Serializable {
        /**
         * Flag and value pair. The flag is set only through setUserId.
         */
        private boolean isQtUserId = false;
        private java.lang.String userId;

        public java.lang.String getUserId() {
            return this.userId;
        }

        public QtUserCardDialogFra.ArgsData setUserId(java.lang.String userId) {
            // Strings are compared by reference. Passing null to a fresh ArgsData leaves the flag
            // false, and passing a different but equal String still sets it.
            if (this.userId != userId) {
                markUserIdSet(true);
                this.userId = userId;
            }
            return this;
        }

        private QtUserCardDialogFra.ArgsData markUserIdSet(boolean isUserIdSet) {
            isQtUserId = isUserIdSet;
            return this;
        }
        private boolean isQtDanmuMsg = false;
        private java.lang.String danmuMsg;

        public java.lang.String getDanmuMsg() {
            return this.danmuMsg;
        }

        public QtUserCardDialogFra.ArgsData setDanmuMsg(java.lang.String danmuMsg) {
            if (this.danmuMsg != danmuMsg) {
                markDanmuMsgSet(true);
                this.danmuMsg = danmuMsg;
            }
            return this;
        }

        private QtUserCardDialogFra.ArgsData markDanmuMsgSet(boolean isDanmuMsgSet) {
            isQtDanmuMsg = isDanmuMsgSet;
            return this;
        }
        private boolean isQtIsShowSendGiftButt = false;
        private boolean isShowSendGiftButt;

        public boolean getIsShowSendGiftButt() {
            return this.isShowSendGiftButt;
        }

        public QtUserCardDialogFra.ArgsData setIsShowSendGiftButt(boolean isShowSendGiftButt) {
            // The flag changes only when the value differs. For example,
            // setIsShowSendGiftButt(false) on a fresh ArgsData leaves isQtIsShowSendGiftButt
            // false, so injectFields leaves the fragment field at its own false default.
            if (this.isShowSendGiftButt != isShowSendGiftButt) {
                markShowSendGiftButtSet(true);
                this.isShowSendGiftButt = isShowSendGiftButt;
            }
            return this;
        }

        private QtUserCardDialogFra.ArgsData markShowSendGiftButtSet(boolean isShowSendGiftButtSet) {
            isQtIsShowSendGiftButt = isShowSendGiftButtSet;
            return this;
        }
    }

}
