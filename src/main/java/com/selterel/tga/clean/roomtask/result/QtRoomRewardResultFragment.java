/*
 * Builds RoomRewardResultFragment instances with their arguments, and later copies those arguments
 * back into the fragment's rewards and birthReward fields. To build, obtain resets a shared static
 * builder with a new ArgsData, the with setters fill it, and build stores the whole ArgsData as
 * one Serializable under ARGS_KEY. To read, inject calls argsOf, which prefers that Serializable
 * and otherwise reads plain "data" and "isBirthReward" entries through BundleHelper. A field is
 * copied only when its set flag is true. As an Injector, toInject handles only
 * RoomRewardResultFragment objects.
 */
package com.selterel.tga.clean.roomtask.result;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;
import java.util.List;

public class QtRoomRewardResultFragment implements Injector{
    /**
     * The key is the target fragment's canonical class name, so toBundle and argsOf agree on where
     * the ArgsData lives.
     */
    private static final String ARGS_KEY = RoomRewardResultFragment.class.getCanonicalName();

    /**
     * One builder is shared by every caller, and obtain replaces its argsData. A chain started
     * with obtain must reach build before another obtain, or the earlier settings are lost.
     */
    private static QtRoomRewardResultFragment instance;

    public ArgsData argsData;

    private QtRoomRewardResultFragment() {
    }

    @Override
    public boolean toInject(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof RoomRewardResultFragment) {
            inject((RoomRewardResultFragment) object);
            return true;
        }

        return false;
    }

    @Override
    public Class getKey() {
        return RoomRewardResultFragment.class;
    }

    /**
     * A null fragment or null arguments yields an empty ArgsData with both flags false, so inject
     * then leaves the fragment's fields as they are.
     */
    public static ArgsData argsOf(RoomRewardResultFragment fragment) {
        if (fragment == null || fragment.getArguments() == null) {
            return new ArgsData();
        }

        if (fragment.getArguments().getSerializable(ARGS_KEY) == null) {
            return readArgs(fragment.getArguments());
        } else {
            return (ArgsData) fragment.getArguments().getSerializable(ARGS_KEY);
        }
    }

    public static void inject(RoomRewardResultFragment fragment) {
        if (fragment == null) {
            return;
        }
        ArgsData qtData = argsOf(fragment);
        // The flags mean a field is copied only if a setter changed it. For example,
        // withBirthReward(false) on a fresh ArgsData leaves the flag false, because false is
        // already the default, so the fragment keeps its own birthReward.
        if (qtData.isQtData) {
            fragment.rewards = qtData.getData();
        }
        if (qtData.isQtIsBirthReward) {
            fragment.birthReward = qtData.getIsBirthReward();
        }
    }

    /**
     * Fallback for bundles that lack the serialized ArgsData. Each entry is read in its own try,
     * so a failure on "data" still lets "isBirthReward" be read. Stack traces print only when
     * AndJump.isReady() is true.
     */
    private static ArgsData readArgs(Bundle b) {
        ArgsData qtClass = new ArgsData();
        if (b == null) {
            return qtClass;
        }

        try {
            List<com.selterel.basedomain.entity.clean.task.RewardsBean> data = (List<com.selterel.basedomain.entity.clean.task.RewardsBean>) BundleHelper
                    .getValue("java.util.List<com.selterel.basedomain.entity.clean.task.RewardsBean>", b, "data");
            qtClass.setData(data);
        }   catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        try {
            // If the value comes back null, unboxing it throws a NullPointerException. The catch
            // absorbs it, and isBirthReward stays unset.
            boolean isBirthReward = (Boolean) BundleHelper.getValue("boolean", b, "isBirthReward");
            qtClass.setIsBirthReward(isBirthReward);
        }   catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        return qtClass;
    }

    /**
     * The whole ArgsData, set flags included, goes under one key, so argsOf takes its Serializable
     * branch for fragments made by build.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        ArgsData bundle = argsData;
        b.putSerializable(ARGS_KEY, bundle);
        return b;
    }

    public static QtRoomRewardResultFragment obtain() {
        if (instance == null) {
            instance = new QtRoomRewardResultFragment();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    // argument setter methods
    public QtRoomRewardResultFragment withData(List<com.selterel.basedomain.entity.clean.task.RewardsBean> data) {

        argsData.setData(data);

        return this;
    }
    public QtRoomRewardResultFragment withBirthReward(boolean isBirthReward) {

        argsData.setIsBirthReward(isBirthReward);

        return this;
    }

    /**
     * Creates a new fragment on every call, carrying a bundle built from the current argsData.
     */
    public RoomRewardResultFragment build() {
        RoomRewardResultFragment fragment = new RoomRewardResultFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

    /**
     * Holds the argument values together with flags recording whether a setter actually changed
     * each one. The flags only ever turn true, because the mark methods are called only with true.
     */
    public static class ArgsData implements Serializable {
        private List<com.selterel.basedomain.entity.clean.task.RewardsBean> data;
        private boolean isBirthReward;

        private boolean isQtData;
        private boolean isQtIsBirthReward;

        public List<com.selterel.basedomain.entity.clean.task.RewardsBean> getData() {

            return this.data;

        }
        public ArgsData setData(List<com.selterel.basedomain.entity.clean.task.RewardsBean> data) {

            // This is an identity comparison. Passing the same list reference again, or null to a
            // fresh object, does not mark data as set.
            if (this.data != data) {
                markDataSet(true);
                this.data = data;
            }
            return this;

        }

        private ArgsData markDataSet(boolean state) {
            this.isQtData = state;
            return this;
        }

        public boolean getIsBirthReward() {

            return this.isBirthReward;

        }
        public ArgsData setIsBirthReward(boolean isBirthReward) {

            // Only a change from the current value marks the field. Setting true on a fresh object
            // marks it; setting false does not.
            if (this.isBirthReward != isBirthReward) {
                markBirthRewardSet(true);
                this.isBirthReward = isBirthReward;
            }
            return this;

        }

        private ArgsData markBirthRewardSet(boolean state) {
            this.isQtIsBirthReward = state;
            return this;
        }

    }
}
