/*
 * Builds ActivityCenterDialog instances with their arguments and later copies those arguments back
 * into the dialog's fields. The builder is one shared static instance: getInstance gives it a
 * fresh ArgsData, the setters fill that object, and build stores it as a Serializable in the
 * Bundle under the dialog's canonical class name. injectArgs reads that entry back, or parses the
 * plain keys gameId, roomId and isPushStream when the entry is absent. It copies only the fields
 * whose flag in ArgsData is set.
 */
package com.selterel.tga.clean.activitcenter;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtActivityCenterDialog implements Injector {

    private static QtActivityCenterDialog instance;
    private static final String argsKey = ActivityCenterDialog.class.getCanonicalName();
    public ArgsData args;

    private QtActivityCenterDialog() {
    }

    @Override
    public boolean toInject(Object target) {
        // Returns false for null or any other type and leaves it untouched.
        if (target == null || !(target instanceof ActivityCenterDialog)) {
            return false;
        }
        injectArgs((ActivityCenterDialog) target);
        return true;
    }

    @Override
    public Class getKey() {
        return ActivityCenterDialog.class;
    }

    public static ArgsData getArgs(ActivityCenterDialog target) {
        // Three cases: no target or no arguments gives an empty ArgsData, so nothing is injected;
        // a Bundle without the serialized entry is parsed key by key; otherwise the stored
        // ArgsData is used as it is.
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        } else if (target.getArguments().getSerializable(argsKey) == null) {
            return parseArgs(target.getArguments());
        } else {
            return (ArgsData) target.getArguments().getSerializable(argsKey);
        }
    }

    public static void injectArgs(ActivityCenterDialog target) {
        if (target != null) {
            ArgsData data = getArgs(target);
            // Fields without a flag keep whatever value the dialog already holds.
            if (data.isQtGameId) {
                target.gameId = data.getGameId();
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
            // Each key has its own try, so a failed read skips only that value. If getValue
            // returns null, unboxing into the int parameter throws and is caught the same way.
            // Stack traces print only when AndJump.isReady().
            try {
                data.setGameId((Integer) BundleHelper.getValue("int", bundle, "gameId"));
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

    /**
     * A new ArgsData is assigned rather than the old one cleared, so a dialog built earlier keeps
     * its own arguments. All chains share this instance, so one chain must run from getInstance to
     * build before another starts.
     */
    public static QtActivityCenterDialog getInstance() {
        if (instance == null) {
            instance = new QtActivityCenterDialog();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtActivityCenterDialog setGameId(int gameId) {
        args.setGameId(gameId);
        return this;
    }

    public QtActivityCenterDialog setRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtActivityCenterDialog setIsPushStream(boolean isPushStream) {
        args.setIsPushStream(isPushStream);
        return this;
    }

    public ActivityCenterDialog build() {
        ActivityCenterDialog target = new ActivityCenterDialog();
        target.setArguments(toBundle());
        return target;
    }

    /**
     * Serializable so it can be stored whole in the argument Bundle; each value has a flag
     * recording that it was set.
     */
    public static class ArgsData implements Serializable {

        private int gameId;
        private boolean isQtGameId;

        private int roomId;
        private boolean isQtRoomId;

        private boolean isPushStream;
        private boolean isQtIsPushStream;

        public int getGameId() {
            return gameId;
        }

        public ArgsData setGameId(int gameId) {
            // The flag is set only when the value differs from the current one. On a fresh
            // ArgsData, setGameId(5) flags it, while setGameId(0) does not, and injectArgs then
            // leaves the dialog's gameId alone.
            if (this.gameId != gameId) {
                setQtGameId(true);
                this.gameId = gameId;
            }
            return this;
        }

        private ArgsData setQtGameId(boolean QtGameId) {
            isQtGameId = QtGameId;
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
