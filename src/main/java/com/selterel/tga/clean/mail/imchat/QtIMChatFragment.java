/*
 * Creates IMChatFragment with its chat partner stored in the arguments bundle and restores that
 * partner later. The builder() and setUserInfo() calls fill an ArgsData, and createFragment
 * serializes it under the fragment's canonical class name. inject reads the arguments back into
 * userInfo. If that key is absent, it falls back to an "imUserInfoBean" entry. A single static
 * instance backs every builder chain.
 */
package com.selterel.tga.clean.mail.imchat;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtIMChatFragment implements Injector {

    private QtIMChatFragment() {}

    private static QtIMChatFragment instance;

    public static class ArgsData implements Serializable {

        private ImUserInfoBean imUserInfoBean;
        /**
         * Becomes true only when setImUserInfoBean changes the stored value, and inject assigns
         * userInfo only when it is true.
         */
        private boolean isQtImUserInfoBean;

        public ImUserInfoBean getImUserInfoBean() {
            return imUserInfoBean;
        }

        public ArgsData setImUserInfoBean(ImUserInfoBean imUserInfoBean) {
            if(this.imUserInfoBean != imUserInfoBean){
                setQtImUserInfoBean(true);
                this.imUserInfoBean = imUserInfoBean;
            }
            return this;
        }

        private ArgsData setQtImUserInfoBean(boolean qtImUserInfoBean) {
            isQtImUserInfoBean = qtImUserInfoBean;
            return this;
        }
    }

    private static final String ARGS_KEY = IMChatFragment.class.getCanonicalName();

    @Override
    public boolean toInject(Object injectTarget) {
        if (injectTarget != null && injectTarget instanceof IMChatFragment) {
            inject((IMChatFragment) injectTarget
            );
            return  true;
        }
        return  false;
    }

    @Override
    public Class getKey() {
        return  IMChatFragment.class;
    }

    /**
     * A fragment without arguments gets an empty ArgsData, so inject leaves userInfo untouched.
     */
    public static ArgsData getArgs(IMChatFragment fragment){
        if(fragment != null && fragment.getArguments() != null){
            return fragment.getArguments().getSerializable(ARGS_KEY) != null
                    ? (ArgsData) fragment.getArguments().getSerializable(ARGS_KEY)
                    : parseArgs(fragment.getArguments());

        }
        return new ArgsData();

    }

    private static ArgsData parseArgs(Bundle bundle){
        ArgsData args = new ArgsData();
        if (bundle != null) {
            try {
                                                    // Fallback for bundles that carry the user under the
                                                    // plain key "imUserInfoBean" rather than as
                                                    // ArgsData.
                                                    args.setImUserInfoBean((ImUserInfoBean) BundleHelper.getValue("com.selterel.basedomain.entity.clean.ImUserInfoBean",bundle,"imUserInfoBean"));
            } catch (Exception e) {
                // Errors are swallowed and yield empty args; the trace is printed only when
                // AndJump is ready.
                if(AndJump.isReady()){
                e.printStackTrace();
                }
            }
        }
        return args;
    }

    public static void inject(IMChatFragment fragment){
        if (fragment != null){
            ArgsData args = QtIMChatFragment.getArgs(fragment);
            if(args.isQtImUserInfoBean){
                                                    fragment.userInfo = args.getImUserInfoBean();
            }
        }
    }

    /**
     * Public and replaced by every builder() call, so it holds only the most recent chain's
     * arguments.
     */
    public ArgsData argsData;

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY,argsData);
        return bundle;
    }

    /**
     * Calling builder() again before createFragment discards any arguments set so far.
     */
    public static QtIMChatFragment builder(){
        if(instance == null){
            instance = new QtIMChatFragment();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtIMChatFragment setUserInfo(ImUserInfoBean imUserInfoBean){
        argsData.setImUserInfoBean(imUserInfoBean);
        return  instance;
    }

    public IMChatFragment createFragment(){
        IMChatFragment fragment = new IMChatFragment();
        // The arguments are attached before the fragment is added, so initData can read them
        // through inject.
        fragment.setArguments(toBundle());
        return fragment;
    }

}
