/*
 * Passes arguments into a DrawResultDialog in both directions. The builder side collects an
 * envelope and a room id in an ArgsData, stores it in the dialog's arguments under the dialog's
 * canonical class name and returns the dialog. The inject side reads the arguments back and copies
 * each value whose flag is set onto the dialog's fields. If no serialized ArgsData is present,
 * values are read one key at a time from the bundle.
 */
package com.selterel.tga.clean.view.giftenvelope.drawresult;

import android.os.Bundle;

import com.selterel.tga.clean.event.EnvelopeEvent;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtDrawResultDialog implements Injector {

    private static QtDrawResultDialog sInstance;
    /**
     * The same key is used for writing in toBundle and for reading in getArgs.
     */
    private static final String ARGS_KEY = DrawResultDialog.class.getCanonicalName();
    public ArgsData args;

    private QtDrawResultDialog() {
    }

    @Override
    public boolean toInject(Object target) {
        // Returns true, after injecting, only for DrawResultDialog targets.
        if (target != null && target instanceof DrawResultDialog) {
            inject((DrawResultDialog) target);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return DrawResultDialog.class;
    }

    public static ArgsData getArgs(DrawResultDialog target) {
        ArgsData args = null;
        if (target != null && target.getArguments() != null) {
            if (target.getArguments()
                    .getSerializable(ARGS_KEY) == null) {
                args = argsFromBundle(target.getArguments());
            } else {
                args = (ArgsData) target.getArguments()
                        .getSerializable(ARGS_KEY);
            }
        } else {
            // A null target or a target without arguments gets an empty ArgsData, so inject sets
            // no fields.
            args = new ArgsData();
        }
        return args;
    }

    public static void inject(DrawResultDialog target) {
        if (target != null) {
            ArgsData args = getArgs(target);
            // Each field is copied only when its flag is set, so values that were never given keep
            // the dialog's own defaults. The room id goes into userId and the domain into
            // envelopeKey.
            if (args.isQtEnvelope) {
                target.envelopeEvent = args.getEnvelope();
            }
            if (args.isQtRoomId) {
                target.userId = args.getRoomId();
            }
            if (args.isQtDomain) {
                target.envelopeKey = args.getDomain();
            }
        }
    }

    private static ArgsData argsFromBundle(Bundle mBundle) {
        ArgsData args = new ArgsData();
        if (mBundle != null) {
            // Each key is read in its own try block, so a failure on one key still lets the others
            // load, and the stack trace is printed only when AndJump.isReady().
            try {
                args.setEnvelope((EnvelopeEvent) BundleHelper.getValue("com.selterel.tga.clean.event.EnvelopeEvent", mBundle, "envelope"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                args.setRoomId((String) BundleHelper.getValue("java.lang.String", mBundle, "roomId"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
            try {
                args.setDomain((String) BundleHelper.getValue("java.lang.String", mBundle, "domain"));
            } catch (Exception e) {
                if (AndJump.isReady()) {
                    e.printStackTrace();
                }
            }
        }
        return args;
    }

    public static QtDrawResultDialog getInstance() {
        if (sInstance == null) {
            sInstance = new QtDrawResultDialog();
        }
        // Every getInstance call replaces args on the single shared instance, so a builder chain
        // must begin with getInstance and must not overlap with another chain.
        sInstance.args = new ArgsData();
        return sInstance;
    }

    public QtDrawResultDialog withEnvelope(final EnvelopeEvent t) {
        args.setEnvelope(t);
        return this;
    }

    public QtDrawResultDialog withRoomId(final String t) {
        args.setRoomId(t);
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }

    public DrawResultDialog build() {
        // Each build returns a new dialog that carries the current args.
        DrawResultDialog target = new DrawResultDialog();
        target.setArguments(toBundle());
        return target;
    }


    /**
     * Serializable so that toBundle can put it in a Bundle. Each value has a flag that records
     * whether a setter actually changed it.
     */
    public static class ArgsData implements Serializable {

        private EnvelopeEvent envelope;

        private boolean isQtEnvelope;

        private String roomId;

        private boolean isQtRoomId;

        private String domain;

        private boolean isQtDomain;

        public EnvelopeEvent getEnvelope() {
            return envelope;
        }

        public ArgsData setEnvelope(final EnvelopeEvent t) {
            // This is a reference comparison. Setting null on fresh args leaves the flag false,
            // while another object, even an equal one, sets the flag.
            if (envelope != t) {
                setQtEnvelope(true);
                envelope = t;
            }
            return this;
        }

        private ArgsData setQtEnvelope(boolean t) {
            isQtEnvelope = t;
            return this;
        }

        public String getRoomId() {
            return roomId;
        }

        public ArgsData setRoomId(final String t) {
            // The comparison is by reference, so a String with the same text but a different
            // object still sets the flag.
            if (roomId != t) {
                setQtRoomId(true);
                roomId = t;
            }
            return this;
        }

        private ArgsData setQtRoomId(boolean t) {
            isQtRoomId = t;
            return this;
        }

        public String getDomain() {
            return domain;
        }

        public ArgsData setDomain(final String t) {
            // The domain is set only from the bundle fallback, because the builder has no method
            // for it.
            if (domain != t) {
                setQtDomain(true);
                domain = t;
            }
            return this;
        }

        private ArgsData setQtDomain(boolean t) {
            isQtDomain = t;
            return this;
        }

    }
}
