/*
 * Builds ActivityCenterFragment instances with their arguments and later copies those arguments
 * back into the fragment's fields. A single static builder is reused: getInstance gives it a fresh
 * ArgsData, the setters fill it, and build stores it as a Serializable under the fragment's
 * canonical class name in the argument Bundle. injectArgs reads that entry back, or parses the
 * plain keys from, roomId and isPushStream when the entry is missing. It writes only the fields
 * whose flag in ArgsData is set.
 */
package com.selterel.tga.clean.activitcenter;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtActivityCenterFragment implements Injector {

    private static QtActivityCenterFragment instance;
    private static final String argsKey = ActivityCenterFragment.class.getCanonicalName();
    public ArgsData args;

    private QtActivityCenterFragment() {
    }

    @Override
    public boolean toInject(Object target) {
        // Returns false for null or an object of another type, without touching it.
        if (target == null || !(target instanceof ActivityCenterFragment)) {
            return false;
        }
        injectArgs((ActivityCenterFragment) target);
        return true;
    }

    @Override
    public Class getKey() {
        return ActivityCenterFragment.class;
    }

    public static ArgsData getArgs(ActivityCenterFragment target) {
        // No target or no arguments gives an empty ArgsData and so injects nothing; a Bundle
        // lacking the serialized entry is parsed key by key; otherwise the stored ArgsData is
        // returned directly.
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        } else if (target.getArguments().getSerializable(argsKey) == null) {
            return parseArgs(target.getArguments());
        } else {
            return (ArgsData) target.getArguments().getSerializable(argsKey);
        }
    }

    public static void injectArgs(ActivityCenterFragment target) {
        if (target != null) {
            ArgsData data = getArgs(target);
            // Fields whose flag is unset keep the fragment's current value.
            if (data.isQtFrom) {
                target.from = data.getFrom();
            }
            if (data.isQtRoomId) {
                target.roomId = data.getRoomId();
            }
            if (data.isQtIsPushStream) {
                target.isPushStream = data.getIsPushStream();
            }
        }
    }

    private static ArgsData parseArgs(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (bundle != null) {
            // Every key is read in its own try, so one bad value does not stop the others. If
            // getValue returns null, unboxing into the int parameter throws and is caught as well.
            // Stack traces print only when AndJump.isReady().
            try {
                data.setFrom((Integer) BundleHelper.getValue("int", bundle, "from"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                data.setRoomId((Integer) BundleHelper.getValue("int", bundle, "roomId"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                data.setIsPushStream((Boolean) BundleHelper.getValue("boolean", bundle, "isPushStream"));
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

    public static QtActivityCenterFragment getInstance() {
        if (instance == null) {
            instance = new QtActivityCenterFragment();
        }
        // Assigning a new ArgsData leaves the arguments of any fragment built earlier unchanged.
        // All callers share this builder, so a chain must reach build before the next getInstance.
        instance.args = new ArgsData();
        return instance;
    }

    public QtActivityCenterFragment setFrom(int from) {
        args.setFrom(from);
        return this;
    }

    public QtActivityCenterFragment setRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtActivityCenterFragment setIsPushStream(boolean isPushStream) {
        args.setIsPushStream(isPushStream);
        return this;
    }

    public ActivityCenterFragment build() {
        ActivityCenterFragment target = new ActivityCenterFragment();
        target.setArguments(toBundle());
        return target;
    }

    /**
     * Serializable so the whole object fits in the argument Bundle; each value has a flag
     * recording that it was set.
     */
    public static class ArgsData implements Serializable {

        private int from;
        private boolean isQtFrom;

        private int roomId;
        private boolean isQtRoomId;

        private boolean isPushStream;
        private boolean isQtIsPushStream;

        public int getFrom() {
            return from;
        }

        public ArgsData setFrom(int from) {
            // The flag is set only when the value changes. On a fresh ArgsData, setFrom(-1) from
            // ActivityCenterActivity differs from 0 and is flagged, while setFrom(0) would not be,
            // and the fragment's from would stay as it is.
            if (this.from != from) {
                setQtFrom(true);
                this.from = from;
            }
            return this;
        }

        private ArgsData setQtFrom(boolean QtFrom) {
            isQtFrom = QtFrom;
            return this;
        }

        public int getRoomId() {
            return roomId;
        }

        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                setQtRoomId(true);
                this.roomId = roomId;
            }
            return this;
        }

        private ArgsData setQtRoomId(boolean QtRoomId) {
            isQtRoomId = QtRoomId;
            return this;
        }

        public boolean getIsPushStream() {
            return isPushStream;
        }

        public ArgsData setIsPushStream(boolean isPushStream) {
            if (this.isPushStream != isPushStream) {
                setQtIsPushStream(true);
                this.isPushStream = isPushStream;
            }
            return this;
        }

        private ArgsData setQtIsPushStream(boolean QtIsPushStream) {
            isQtIsPushStream = QtIsPushStream;
            return this;
        }

    }
}
