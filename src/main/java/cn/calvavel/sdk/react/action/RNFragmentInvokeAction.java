/*
 * Posts a ReactOnKeyUpEvent on the default EventBus, which ReactNativeFragment handles on the main
 * thread by showing the developer options dialog, then reports success.
 */
package cn.calvavel.sdk.react.action;

import android.content.Context;

import cn.calvavel.sdk.react.event.ReactOnKeyUpEvent;

import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

import org.greenrobot.eventbus.EventBus;

public class RNFragmentInvokeAction extends BaseAction {
    @Override
    public ActionResult invoke(Context context, RouterRequest message) throws Exception {
        EventBus.getDefault().post(new ReactOnKeyUpEvent());
        return new ActionResult.ActionResultBuilder().setStatus(8).setMessage("send success").build();
    }
}
