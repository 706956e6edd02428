package com.selterel.tga.clean.interact;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

/**
 * Builds InteractDialog with roomId in its arguments and injects roomId back into the dialog.
 */
public class QtInteractDialog implements Injector {

    private static QtInteractDialog instance;
    private static final String ARGS_KEY = InteractDialog.class.getCanonicalName();
    public ArgsData args;

    private QtInteractDialog() {
    }


    @Override
    public boolean toInject(Object o) {
        if (o != null && o instanceof InteractDialog) {
            InteractDialog target = (InteractDialog) o;
            inject(target);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return InteractDialog.class;
    }


    public static ArgsData getArgs(InteractDialog target) {
        ArgsData data = new ArgsData();

        if (target != null && target.getArguments() != null) {
            // Uses the ArgsData serialized under ARGS_KEY if present. Otherwise it reads a plain
            // "roomId" string. With no target or no arguments, an empty ArgsData is returned.
            data = (ArgsData) (target.getArguments().getSerializable(ARGS_KEY) == null ? parseArgs(target.getArguments()) : target.getArguments().getSerializable(ARGS_KEY));
        }
        return data;
    }

    public static void inject(InteractDialog target) {
        if (target == null) {
            return;
        }
        ArgsData args = getArgs(target);
        // roomId is assigned only if it was marked as set, so otherwise the field keeps its value.
        if (args.isQtRoomId) {
            target.roomId = args.getRoomId();
        }
    }


    private static ArgsData parseArgs(Bundle arguments) {
        ArgsData args = new ArgsData();
        if (arguments != null) {

            try {

                args.setRoomId((String) BundleHelper.getValue("java.lang.String", arguments, "roomId"));
            } catch (Exception e) {
                // A failed lookup leaves roomId unset. The stack trace is printed only when
                // AndJump is ready.
                if (AndJump.isReady()) {

                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }


    /**
     * One shared builder that is not synchronized. Every call resets args, discarding any earlier
     * chain's state.
     */
    public static QtInteractDialog getInstance() {
        if (instance == null) {
            instance = new QtInteractDialog();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtInteractDialog withRoomId(String roomId) {
        args.setRoomId(roomId);
        return this;
    }


    public InteractDialog build() {
        InteractDialog target = new InteractDialog();
        target.setArguments(toBundle());
        return target;
    }

    public static class ArgsData implements Serializable {

        private String roomId;
        private boolean isQtRoomId;

        public String getRoomId() {
            return roomId;
        }

        public ArgsData setRoomId(String roomId) {
            // Compares references, not contents. A fresh ArgsData given null stays unmarked, while
            // any non-null id marks it as set.
            if (this.roomId != roomId) {
                setQtRoomId(true);
                this.roomId = roomId;
            }
            return this;
        }

        private ArgsData setQtRoomId(boolean qtRoomId) {
            isQtRoomId = qtRoomId;
            return this;
        }
    }
}
