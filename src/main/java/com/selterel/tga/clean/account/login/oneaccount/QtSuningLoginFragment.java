/*
 * Carries one optional phone number into SuningLoginFragment: the builder from getBuilder stores
 * it in a fresh ArgsData, and build puts that ArgsData serialized under argsKey in the new
 * fragment's arguments. inject reads it back, or falls back to a plain registerToPhone entry when
 * it is absent. inject writes presetPhone only when the setter recorded a change, so an unset
 * phone leaves presetPhone alone.
 */
package com.selterel.tga.clean.account.login.oneaccount;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtSuningLoginFragment implements Injector {

    private static QtSuningLoginFragment instance;

    private static final String argsKey = SuningLoginFragment.class.getCanonicalName();

    public static class ArgsData implements Serializable {

        public String getRegisterToPhone() {
            return registerToPhone;
        }

        public ArgsData setRegisterToPhone(String registerToPhone) {

            // Compares by reference with the initial null, so passing null on fresh data keeps the
            // flag false.
            if (this.registerToPhone != registerToPhone) {
                setRegisterToPhoneFlag(true);
                this.registerToPhone = registerToPhone;
            }

            return this;
        }

        private String registerToPhone;

        private boolean isQtRegisterToPhone;

        private ArgsData setRegisterToPhoneFlag(boolean value) {
            isQtRegisterToPhone = value;
            return this;
        }
    }

    /**
     * Replaced by getBuilder. setRegisterToPhone and toBundle use whatever ArgsData it holds at
     * the time of the call.
     */
    public ArgsData args;

    private QtSuningLoginFragment() {
    }

    @Override
    public boolean toInject(Object target) {

        if (target != null && target instanceof SuningLoginFragment) {
            inject((SuningLoginFragment) target);
            return true;
        }

        return false;
    }

    @Override
    public Class getKey() {
        return SuningLoginFragment.class;
    }

    public static ArgsData getArgsData(SuningLoginFragment target) {

        // A missing fragment or missing arguments gives an empty ArgsData, so inject changes
        // nothing.
        if (target == null || target.getArguments() == null) return new ArgsData();

        return target.getArguments().getSerializable(argsKey) != null ?
                (ArgsData) target.getArguments().getSerializable(argsKey) :
                readArgsFromBundle(target.getArguments());
    }

    public static void inject(SuningLoginFragment target) {

        if (target == null) return;

        ArgsData data = getArgsData(target);

        if (data.isQtRegisterToPhone)
            target.presetPhone = data.getRegisterToPhone();

    }

    private static ArgsData readArgsFromBundle(Bundle b) {

        ArgsData data = new ArgsData();

        if (b == null) return data;

        // A read that throws is absorbed and leaves the phone unflagged. AndJump.isReady() gates
        // only the stack trace.
        try {
            String str = (String) BundleHelper.getValue("java.lang.String", b, "registerToPhone");
            data.setRegisterToPhone(str);
        } catch (Exception e) {
            if (AndJump.isReady()) e.printStackTrace();
        }

        return data;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putSerializable(argsKey, args);
        return b;
    }

    public static QtSuningLoginFragment getBuilder() {

        if (instance == null)
            instance = new QtSuningLoginFragment();

        // Reset on every call so that values from a previous build never carry into the next
        // fragment.
        instance.args = new ArgsData();

        return instance;
    }

    public QtSuningLoginFragment setRegisterToPhone(String str) {

        args.setRegisterToPhone(str);

        return this;
    }

    public SuningLoginFragment build() {

        SuningLoginFragment fragment = new SuningLoginFragment();
        // This Bundle is what getArgsData reads back when inject runs on this fragment.
        fragment.setArguments(toBundle());

        return fragment;
    }

}
