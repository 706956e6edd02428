/*
 * Builds ScreencastRewardResultFragment instances with a reward list, and later copies that list
 * back into the fragment's rewards field. obtain resets a shared static builder with a new
 * ArgsData, withData fills it, and build stores the ArgsData as one Serializable under ARGS_KEY.
 * inject reads it back through argsOf, which falls back to a plain "data" bundle entry read with
 * BundleHelper. It assigns rewards only when the set flag is true. toInject handles only
 * ScreencastRewardResultFragment objects.
 */
package com.selterel.tga.clean.roomtask.result;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;
import java.util.List;

public class QtScreencastRewardResultFragment implements Injector{
    /**
     * The key is the fragment's canonical class name, shared by toBundle and argsOf.
     */
    private static final String ARGS_KEY = ScreencastRewardResultFragment.class.getCanonicalName();

    /**
     * One builder is shared by every caller. Each obtain swaps in a new ArgsData, so an unfinished
     * chain loses its data.
     */
    private static QtScreencastRewardResultFragment instance;

    public ArgsData argsData;

    private QtScreencastRewardResultFragment() {
    }

    @Override
    public boolean toInject(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof ScreencastRewardResultFragment) {
            inject((ScreencastRewardResultFragment) object);
            return true;
        }

        return false;
    }

    @Override
    public Class getKey() {
        return ScreencastRewardResultFragment.class;
    }

    /**
     * A null fragment or null arguments gives an empty ArgsData whose flag is false, so inject
     * changes nothing.
     */
    public static ArgsData argsOf(ScreencastRewardResultFragment fragment) {
        if (fragment == null || fragment.getArguments() == null) {
            return new ArgsData();
        }

        if (fragment.getArguments().getSerializable(ARGS_KEY) == null) {
            return readArgs(fragment.getArguments());
        } else {
            return (ArgsData) fragment.getArguments().getSerializable(ARGS_KEY);
        }
    }

    public static void inject(ScreencastRewardResultFragment fragment) {
        if (fragment == null) {
            return;
        }
        ArgsData qtData = argsOf(fragment);
        // rewards is assigned only if setData saw a different list reference. Building without
        // withData leaves the fragment's field untouched.
        if (qtData.isQtData) {
            fragment.rewards = qtData.getData();
        }
    }

    /**
     * Fallback for bundles that lack the serialized ArgsData. A failed read or cast is caught, and
     * the returned ArgsData stays unmarked. The trace prints only when AndJump.isReady() is true.
     */
    private static ArgsData readArgs(Bundle b) {
        ArgsData qtClass = new ArgsData();
        if (b == null) {
            return qtClass;
        }

        try {
            List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean> data = (List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean>) BundleHelper
                    .getValue("java.util.List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean>", b, "data");
            qtClass.setData(data);
        }   catch (Exception e) {
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        return qtClass;
    }

    /**
     * Stores the ArgsData with its flag, so argsOf later takes its Serializable branch.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        ArgsData bundle = argsData;
        b.putSerializable(ARGS_KEY, bundle);
        return b;
    }

    public static QtScreencastRewardResultFragment obtain() {
        if (instance == null) {
            instance = new QtScreencastRewardResultFragment();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    // argument setter methods
    public QtScreencastRewardResultFragment withData(List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean> data) {

        argsData.setData(data);

        return this;
    }

    /**
     * Each call creates a new fragment with a bundle built from the current argsData.
     */
    public ScreencastRewardResultFragment build() {
        ScreencastRewardResultFragment fragment = new ScreencastRewardResultFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

    public static class ArgsData implements Serializable {
        private List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean> data;

        private boolean isQtData;

        public List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean> getData() {

            return this.data;

        }
        public ArgsData setData(List<com.selterel.basedomain.entity.clean.task.RewardWithIndexBean> data) {

            // This is reference comparison. Setting null on a fresh object, or the same list
            // again, leaves isQtData false.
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

    }
}
