/*
 * Carries the list of cover items into CoverResultDialog as fragment arguments. builder(), items()
 * and build() wrap an ArgsData in a Bundle under the dialog's canonical class name. inject() reads
 * it back, falling back to a loose "list" entry, and assigns the list to the dialog only when one
 * was explicitly set. builder() reuses one static instance and resets its args each call, so each
 * chain must reach build() before the next builder() call.
 */
package com.selterel.tga.clean.coverupload.coverresult;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.CoverItem;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;
import java.util.List;

public class QtCoverResultDialog implements Injector {

    private static QtCoverResultDialog instance;
    private static final String argsKey = CoverResultDialog.class.getCanonicalName();
    public ArgsData args;

    private QtCoverResultDialog() {
    }

    @Override
    public boolean toInject(Object obj) {
        if (obj != null && obj instanceof CoverResultDialog) {
            inject((CoverResultDialog) obj);
            return true;
        }
        return false;
    }

    @Override
    public Class getKey() {
        return CoverResultDialog.class;
    }

    public static ArgsData getArgs(CoverResultDialog dialog) {
        // Without a dialog or arguments, an empty ArgsData comes back and inject leaves items
        // untouched.
        if (dialog != null && dialog.getArguments() != null) {
            if (dialog.getArguments().getSerializable(argsKey) == null)
                return readArgs(dialog.getArguments());
            else
                return (ArgsData) dialog.getArguments().getSerializable(argsKey);
        }
        return new ArgsData();
    }

    public static void inject(CoverResultDialog dialog) {
        if (dialog != null) {
            ArgsData args = getArgs(dialog);
            if (args.isQtList) {
                dialog.items = args.getList();
            }
        }
    }

    private static ArgsData readArgs(Bundle bundle) {
        ArgsData args = new ArgsData();
        try {
            if (bundle != null) {
                // BundleHelper is given the generic type as text. Any exception, such as a missing
                // key or a value that is not a List, is caught below and leaves the flag false.
                args.setList((List<com.selterel.basedomain.entity.clean.CoverItem>) BundleHelper.getValue("java.util.List<com.selterel.basedomain.entity.clean.CoverItem>", bundle, "list"));
            }
        } catch (Exception ex) {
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

    public static QtCoverResultDialog builder() {
        if (instance == null) {
            instance = new QtCoverResultDialog();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtCoverResultDialog items(List<CoverItem> items) {
        this.args.setList(items);
        return this;
    }

    public CoverResultDialog build() {
        CoverResultDialog dialog = new CoverResultDialog();
        dialog.setArguments(toBundle());
        return dialog;
    }

    public static class ArgsData implements Serializable {

        private List<com.selterel.basedomain.entity.clean.CoverItem> list;
        private boolean isQtList;

        public List<CoverItem> getList() {
            return list;
        }

        public ArgsData setList(List<CoverItem> list) {
            // Lists are compared by reference. On a fresh ArgsData, items(null) leaves the flag
            // false, while any non-null list, even an empty one, sets it.
            if (this.list != list)
                setQtList(true);
            this.list = list;
            return this;
        }

        private ArgsData setQtList(boolean isQtList) {
            this.isQtList = isQtList;
            return this;
        }
    }
}
