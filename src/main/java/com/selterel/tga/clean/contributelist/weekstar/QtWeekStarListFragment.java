/*
 * Carries the room id argument into WeekStarListFragment. A caller chains builder(), roomId() and
 * build(), which wrap an ArgsData in the fragment's arguments Bundle under the fragment's
 * canonical class name. Later inject() reads that ArgsData back, or falls back to a plain "roomId"
 * entry in the Bundle, and copies the id into the fragment only when one was explicitly set.
 * builder() reuses one static instance and replaces its args on each call, so each chain must
 * reach build() before the next builder() call starts.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtWeekStarListFragment implements Injector {

    private static QtWeekStarListFragment instance;
    private static final String argsKey = WeekStarListFragment.class.getCanonicalName();
    public ArgsData args;

    private QtWeekStarListFragment() {
    }

    @Override
    public boolean toInject(Object obj) {
        if (obj != null && obj instanceof WeekStarListFragment) {
            inject((WeekStarListFragment) obj);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return WeekStarListFragment.class;
    }

    /**
     * Prefers the serialized ArgsData and parses loose Bundle keys only when it is absent. With no
     * fragment or no arguments it returns an empty ArgsData whose flag is false, so inject changes
     * nothing.
     */
    public static ArgsData getArgs(WeekStarListFragment fragment) {
        if (fragment != null && fragment.getArguments() != null) {
            if (fragment.getArguments().getSerializable(argsKey) == null)
                return readArgs(fragment.getArguments());
            else
                return (ArgsData) fragment.getArguments().getSerializable(argsKey);
        }
        return new ArgsData();
    }

    public static void inject(WeekStarListFragment fragment) {
        if (fragment != null) {
            ArgsData args = getArgs(fragment);
            if (args.isQtRoomId) {
                fragment.roomId = args.getRoomId();
            }
        }
    }

    private static ArgsData readArgs(Bundle bundle) {
        ArgsData args = new ArgsData();
        try {
            if (bundle != null) {
                // BundleHelper returns an Object that this cast unboxes. A missing or mistyped
                // value throws here, and the catch below leaves the flag false.
                args.setRoomId((int) BundleHelper.getValue("int", bundle, "roomId"));
            }
        } catch (Exception ex) {
            // Failures are swallowed, and the stack trace is printed only when AndJump reports
            // ready.
            if (AndJump.isReady()) {
                ex.printStackTrace();
            }
        }
        return args;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(argsKey, args);
        return bundle;
    }

    public static QtWeekStarListFragment builder() {
        if (instance == null) {
            instance = new QtWeekStarListFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtWeekStarListFragment roomId(int roomId) {
        this.args.setRoomId(roomId);
        return this;
    }

    public WeekStarListFragment build() {
        WeekStarListFragment fragment = new WeekStarListFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

    public static class ArgsData implements Serializable {

        /**
         * 直播间ID
         */
        private int roomId;
        private boolean isQtRoomId;

        public int getRoomId() {
            return roomId;
        }

        /**
         * The flag is raised only when the value changes. On a fresh ArgsData (roomId 0), calling
         * roomId(0) leaves it false and inject keeps the fragment's own roomId, while roomId(42)
         * sets it.
         */
        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId)
                setQtRoomId(true);
            this.roomId = roomId;
            return this;
        }

        private ArgsData setQtRoomId(boolean isQtRoomId) {
            this.isQtRoomId = isQtRoomId;
            return this;
        }
    }
}
