/*
 * Handles a router request to open a React Native page. It reads string params and an optional
 * pageMap extra, then forwards to either the page_react_dialog route or the page_react_native
 * route and reports success.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.core.ActionRouter;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;
import com.selterel.tga.core.router.RouterRequests;

import java.io.Serializable;
import java.util.Map;

public class EntryReactAction extends BaseAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest message) throws Exception {

        Map<String, String> params = message.getParams();

        String reactTitle= params.get("reactTitle");
        // pageNo must be a decimal integer string; a missing or non-numeric value throws
        // NumberFormatException out of invoke before any page is opened.
        int pageNo = Integer.parseInt(params.get("pageNo"));
        String pageParams = params.get("pageParams");
        String dialogModel = params.get("dialogModel");
        String hasNativeTitleStr = params.get("hasNativeTitle");
        String hiddenNativeTitleStr = params.get("hiddenNativeTitle");
        Map<String, String> pageMap = null;
        Map<String, Object> extras = message.getExtras();
        if (extras != null) {
            // pageMap is cast unchecked, so a non-Map value fails with ClassCastException, and a
            // Map that is not Serializable fails at the cast in the full-page branch.
            pageMap = (Map<String, String>) extras.get("pageMap");
        }

        boolean hasNativeTitle=false;
        // A missing or empty flag defaults to false; Boolean.parseBoolean accepts true in any
        // case, so "TRUE" gives true.
        if (!TextUtils.isEmpty(hasNativeTitleStr))
            hasNativeTitle=Boolean.parseBoolean(hasNativeTitleStr);
        boolean hiddenNativeTitle=false;
        if (!TextUtils.isEmpty(hiddenNativeTitleStr))
            hiddenNativeTitle=Boolean.parseBoolean(hiddenNativeTitleStr);

        // Unlike the title flags, dialogModel must equal "true" exactly, so "TRUE" opens the full
        // page. The dialog route carries only pageNo and pageParams; the title and pageMap values
        // are dropped.
        if (!TextUtils.isEmpty(dialogModel)&&dialogModel.equals(String.valueOf(true))){
            ActionRouter.getInstance().execute(context, new RouterRequests.RouterMessageBuilder().setUrl("page_react_dialog")
                    .putInt("pageNo", pageNo)
                    .putString("pageParams", pageParams)
                    .build());
        }else {
            ActionRouter.getInstance().execute(context, new RouterRequests.RouterMessageBuilder().setUrl("page_react_native")
                    .putInt("pageNo", pageNo)
                    .putString("pageParams", pageParams)
                    .putString("reactTitle",reactTitle)
                    .putBoolean("hasNativeTitle",hasNativeTitle)
                    .putBoolean("hiddenNativeTitle",hiddenNativeTitle)
                    .putSerializable("pageMap", (Serializable) pageMap)
                    .build());
        }
        return new ActionResult.ActionResultBuilder().setStatus(8).setMessage("success").build();
    }
}
