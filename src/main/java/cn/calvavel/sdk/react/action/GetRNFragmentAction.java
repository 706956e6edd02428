/*
 * Builds a React Native fragment for a router caller and returns it under get_result. The dialog
 * variant is chosen only when the dialog_fragment extra is Boolean true.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.calvavel.sdk.react.QtReactNativeDialogFragment;
import cn.calvavel.sdk.react.QtReactNativeFragment;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import java.util.Map;

public class GetRNFragmentAction extends BaseAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest message) throws Exception {

        Map<String, Object> params = message.getExtras();
        // pageNo must be present in extras as an Integer, since unboxing a missing value throws
        // NullPointerException; pageParams must be a String or null.
        int pageNo = (int) params.get("pageNo");
        String pageParams = (String) params.get("pageParams");
        Object dialogModelObj = params.get("dialog_fragment");
        boolean isdialog = false;

        if (dialogModelObj instanceof Boolean) {
            if (dialogModelObj != null)
                isdialog = (Boolean) dialogModelObj;
        }

        Fragment fragment;
        // A missing dialog_fragment, a false value or a non-Boolean value all lead to
        // QtReactNativeFragment; only Boolean true gives QtReactNativeDialogFragment.
        if (dialogModelObj == null) {
            fragment = QtReactNativeFragment.getInstance().setPageNo(pageNo).setPageParams(pageParams).build();
        } else {
            if (!isdialog) {
                fragment = QtReactNativeFragment.getInstance().setPageNo(pageNo).setPageParams(pageParams).build();
            } else {
                fragment = QtReactNativeDialogFragment.getInstance().setPageNo(pageNo).setPageParams(pageParams).build();
            }
        }
        return new ActionResult.ActionResultBuilder().addData("get_result", fragment).setStatus(8).setMessage("success").build();
    }
}
