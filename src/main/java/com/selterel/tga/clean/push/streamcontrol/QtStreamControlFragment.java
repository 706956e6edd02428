/*
 * Builds StreamControlFragment instances that carry a LivingRoomInfo argument, and later copies
 * that argument back into the fragment's roomInfo field. Callers go getInstance, then
 * withRoomInfo, then newFragment, which stores the whole ArgsData as one Serializable under
 * argsKey. On the fragment side, inject calls extractArgs. It prefers that serialized ArgsData and
 * otherwise reads a loose "roomInfo" entry through BundleHelper. The builder is one static
 * instance whose argsData is replaced on each getInstance call, so one build sequence must finish
 * before the next one starts.
 */
package com.selterel.tga.clean.push.streamcontrol;

import android.os.Bundle;

import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtStreamControlFragment implements Injector {

    /**
     * Bundle key for the serialized ArgsData; toBundle and extractArgs must both use this same
     * value.
     */
    private static final String argsKey = StreamControlFragment.class.getCanonicalName();
    public ArgsData argsData;

    private QtStreamControlFragment() {
    }

    @Override
    public boolean toInject(Object target) {
        if (target != null && target instanceof StreamControlFragment) {
            QtStreamControlFragment.inject((StreamControlFragment) target);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return StreamControlFragment.class;
    }

    public static ArgsData extractArgs(StreamControlFragment target) {
        if (target == null) {
            return new ArgsData();
        }
        if (target.getArguments() == null) {
            return new ArgsData();
        }
        // When there is no serialized ArgsData under argsKey, for example because the arguments
        // were not made by newFragment, the loose "roomInfo" entry is tried instead.
        if (target.getArguments().getSerializable(argsKey) == null) {
            return readArgs(target.getArguments());
        }
        return (ArgsData) target.getArguments().getSerializable(argsKey);
    }

    public static void inject(StreamControlFragment target) {
        if (target == null) {
            return;
        }
        QtStreamControlFragment.ArgsData data = extractArgs(target);
        // Assigns only when the flag is set, so an ArgsData whose room info was never set to a
        // non-null value leaves the fragment's current roomInfo untouched.
        if (data.isQtRoomInfo) target.roomInfo = (com.selterel.basedomain.entity.LivingRoomInfo) data.getRoomInfo();
    }

    private static ArgsData readArgs(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (bundle == null) {
            return data;
        }
        try {
            Object tempLivingRoomInfo = BundleHelper.getValue("com.selterel.basedomain.entity.LivingRoomInfo", bundle, "roomInfo");
            data.setRoomInfo((com.selterel.basedomain.entity.LivingRoomInfo) tempLivingRoomInfo);

        } catch (Exception e) {
            // A failed lookup or cast is swallowed and the returned ArgsData keeps its flag false;
            // the stack trace is printed only when AndJump reports ready.
            if (AndJump.isReady()) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(argsKey, this.argsData);
        return bundle;
    }

    private static QtStreamControlFragment instance;

    public static QtStreamControlFragment getInstance() {
        if (instance == null) instance = new QtStreamControlFragment();
        // A fresh ArgsData on every call drops room info from an earlier build, since the instance
        // itself is shared.
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtStreamControlFragment withRoomInfo(com.selterel.basedomain.entity.LivingRoomInfo roomInfo) {
        argsData.setRoomInfo(roomInfo);
        return this;
    }

    public StreamControlFragment newFragment() {
        StreamControlFragment target = new StreamControlFragment();
        target.setArguments(this.toBundle());
        return target;
    }

    public static class ArgsData implements Serializable {

        private com.selterel.basedomain.entity.LivingRoomInfo roomInfo;

        public com.selterel.basedomain.entity.LivingRoomInfo getRoomInfo() {
            return roomInfo;
        }

        public ArgsData setRoomInfo(com.selterel.basedomain.entity.LivingRoomInfo roomInfo) {
            // The flag flips only when the reference changes, so starting from null,
            // setRoomInfo(null) leaves it false.
            if (this.roomInfo != roomInfo) {
                setQtRoomInfo(true);
                this.roomInfo = roomInfo;
            }
            return this;
        }

        private boolean isQtRoomInfo;

        private ArgsData setQtRoomInfo(boolean qtRoomInfo) {
            isQtRoomInfo = qtRoomInfo;
            return this;
        }
    }
}
