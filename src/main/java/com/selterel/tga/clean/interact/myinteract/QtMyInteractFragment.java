/*
 * Carries MyInteractFragment's roomId argument both ways. The builder chain getInstance,
 * setRoomId, createFragment stores an ArgsData object in the fragment's Bundle, and injectArgs
 * reads it back into the fragment's roomId field. Reading prefers the serialized ArgsData and
 * falls back to a plain "roomId" string entry. The class also acts as an Injector keyed on
 * MyInteractFragment.
 */
package com.selterel.tga.clean.interact.myinteract;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtMyInteractFragment implements Injector {

    private static QtMyInteractFragment instance;
    private static final String ARGS_KEY = MyInteractFragment.class.getCanonicalName();

    public ArgsData argsData;


    private QtMyInteractFragment() {

    }

    @Override
    public boolean toInject(Object object) {
        if (object != null && object instanceof MyInteractFragment) {
            injectArgs((MyInteractFragment) object);
            return true;
        }

        return false;
    }

    @Override
    public Class getKey() {
        return MyInteractFragment.class;
    }


    public static ArgsData getArgsData(MyInteractFragment object) {
        if (object == null || object.getArguments() == null) {
            return new ArgsData();
        }

        // Without a serialized ArgsData, the bundle is read as plain key-value arguments.
        if (object.getArguments().getSerializable(ARGS_KEY) == null) {
            return parseArgs(object.getArguments());
        }

        return (ArgsData) object.getArguments().getSerializable(ARGS_KEY);
    }

    public static void injectArgs(MyInteractFragment object) {
        if (object == null) {
            return;
        }

        ArgsData argsData = getArgsData(object);

        
        // roomId is assigned only when a setter marked it, so a fragment built without setRoomId
        // keeps its field default.
        if (argsData.isQtRoomId) {
            object.roomId = argsData.getRoomId();
        }

    }


    private static ArgsData parseArgs(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle != null) {
            
            try {
                argsData.setRoomId((java.lang.String) BundleHelper.getValue("java.lang.String", bundle, "roomId"));
            } catch (Exception e) {
                // A parse failure leaves roomId unset, and the stack trace is printed only when
                // the ready check passes.
                if (AndJump.isReady()){
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    public Bundle toBundle() {

        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, argsData);

        return bundle;
    }

    /**
     * One shared builder is reused, but its argsData is replaced on each call, so a new chain
     * never carries values from an earlier one.
     */
    public static QtMyInteractFragment getInstance() {
        if (instance == null) {
            instance = new QtMyInteractFragment();
        }

        instance.argsData = new ArgsData();

        return instance;
    }
    
    public QtMyInteractFragment setRoomId(String roomId) {
        argsData.setRoomId(roomId);
        return this;
    }

    public MyInteractFragment createFragment() {
        MyInteractFragment fragment = new MyInteractFragment();
        fragment.setArguments(toBundle());
        return fragment;

    }

    public static class ArgsData implements Serializable {

        private boolean isQtRoomId;

        private String roomId;
        public String getRoomId() {
            return roomId;
        }

        public ArgsData setRoomId(String roomId) {

            // Compares references. Passing the String object already stored, or null on a fresh
            // instance, returns without setting the flag. Any other value sets it, including null
            // replacing an id that was set.
            if (this.roomId == roomId) {
                return this;
            }

            setQtRoomId(true);
            
            this.roomId = roomId;
            return this;
        }
        
        private ArgsData setQtRoomId(boolean isRoomId) {
            this.isQtRoomId = isRoomId;
            return this;
        }
    }
}
