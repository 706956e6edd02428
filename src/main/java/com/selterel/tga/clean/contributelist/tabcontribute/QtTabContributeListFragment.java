/*
 * Builds TabContributeListFragment instances with their arguments and writes those arguments back
 * into the fragment's contributeType and roomId fields. builder, withContributeType, withRoomId
 * and build pack an ArgsData into the arguments Bundle under the fragment's canonical class name.
 * injectArguments reads that ArgsData back, or parses int entries named contributeType and roomId
 * when none is stored. Only values that were set to something other than 0 are copied into the
 * fragment.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtTabContributeListFragment implements Injector {

    /**
     * The Bundle key for the serialized ArgsData, shared by toBundle and getArgsData so writing
     * and reading agree.
     */
    private static final String ARGS_KEY = TabContributeListFragment.class.getCanonicalName();

    public ArgsData argsData;

    /**
     * One shared builder instance. Calling builder() resets its argsData, so a build in progress
     * must finish before another builder() call.
     */
    private static QtTabContributeListFragment instance;

    private QtTabContributeListFragment() {
    }

    @Override
    public boolean toInject(Object target){
        // Only a TabContributeListFragment is accepted; any other target gets false and is left
        // untouched.
        if(target == null || !(target instanceof TabContributeListFragment)){
            return false;
        }
        injectArguments((TabContributeListFragment)target);
        return true;
    }

    @Override
    public Class getKey(){
        return TabContributeListFragment.class;
    }

    public static ArgsData getArgsData(TabContributeListFragment target){


        // With no arguments an empty ArgsData is returned, so nothing is injected.
        if(target == null || target.getArguments() == null){
            return new ArgsData();
        }

        // A stored ArgsData takes priority; otherwise the Bundle is parsed for separate int
        // values.
        return target.getArguments().getSerializable(ARGS_KEY) == null ?
                QtTabContributeListFragment.parseArgs(target.getArguments()) :
                (ArgsData)target.getArguments().getSerializable(ARGS_KEY);
    }

    public static void injectArguments(TabContributeListFragment target){

        if(target == null){
            return;
        }

        ArgsData argsData = getArgsData(target);

        // The flag is set only when a value other than 0 was set, so a 0 argument leaves the
        // fragment's field at its default.
        if(argsData.isQtContributeType){
            target.contributeType = argsData.getContributeType();
        }

        if(argsData.isQtRoomId){
            target.roomId = argsData.getRoomId();
        }

    }

    public static class ArgsData implements Serializable {

        private int contributeType;

        private boolean isQtContributeType;

        public int getContributeType() {
            return contributeType;
        }

        public ArgsData setContributeType(int contributeType) {
            int oldVal = this.contributeType;
            // The flag is raised only when the value changes. A fresh ArgsData starts at 0, so
            // setContributeType(0) never raises it.
            if(oldVal != contributeType){
                setContributeTypeFlag(true);
                this.contributeType = contributeType;
            }
            return this;
        }

        private ArgsData setContributeTypeFlag(boolean isQt) {
            isQtContributeType = isQt;
            return this;
        }

        private int roomId;

        private boolean isQtRoomId;

        public int getRoomId() {
            return roomId;
        }

        public ArgsData setRoomId(int roomId) {
            int oldVal = this.roomId;
            // Same rule as contributeType: only a change away from the current value, 0 at first,
            // raises the roomId flag.
            if(oldVal != roomId){
                setRoomIdFlag(true);
                this.roomId = roomId;
            }
            return this;
        }

        private ArgsData setRoomIdFlag(boolean isQt) {
            isQtRoomId = isQt;
            return this;
        }
    }

    private static ArgsData parseArgs(Bundle args) {
        ArgsData argsData = new ArgsData();
        if(args != null) {
            try {
                // If the lookup fails or returns null, the cast or unboxing throws. The exception
                // is printed only when AndJump is ready, and the field stays 0.
                argsData.setContributeType((Integer) BundleHelper.getValue("int", args, "contributeType"));
            } catch (Exception e) {
                if(AndJump.isReady()){
                    e.printStackTrace();
                }
            }

            try {
                argsData.setRoomId((Integer) BundleHelper.getValue("int", args, "roomId"));
            } catch (Exception e) {
                if(AndJump.isReady()){
                    e.printStackTrace();
                }
            }

        }
        return argsData;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        // ArgsData is Serializable, so the whole object goes into a single Bundle entry.
        bundle.putSerializable(ARGS_KEY,argsData);
        return bundle;
    }

    public static QtTabContributeListFragment builder() {
        if(instance == null){
            instance = new QtTabContributeListFragment();
        }
        // Each builder() call starts from a fresh ArgsData, so earlier builds leave nothing
        // behind.
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtTabContributeListFragment withContributeType(int contributeType) {
        argsData.setContributeType(contributeType);
        return this;
    }

    public QtTabContributeListFragment withRoomId(int roomId) {
        argsData.setRoomId(roomId);
        return this;
    }

    public TabContributeListFragment build() {
        TabContributeListFragment target = new TabContributeListFragment();
        target.setArguments(this.toBundle());
        return target;
    }
}
