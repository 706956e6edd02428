/*
 * Asks the shared ActionRouter to run the gotoLoginDialog action of navigate_provider, then logs
 * the returned message and status joined by "---"; a null context is passed on as is.
 */
package com.selterel.livearch.router

import android.content.Context
import com.selterel.tga.core.ActionRouter
import com.selterel.tga.core.router.RouterRequest
import com.selterel.utils.span.LogUtil

class LoginRouter {
    companion object {
        fun openLoginDialog(context: Context?) {
            val result = ActionRouter.getInstance().execute(context, RouterRequest.RouterRequestBuilder()
                    .setProvider("navigate_provider")
                    .setAction("gotoLoginDialog")
                    .build());
            LogUtil.log(result.message + "---" + result.status);
        }
    }
}
