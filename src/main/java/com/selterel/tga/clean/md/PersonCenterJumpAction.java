/*
 * Router action that turns a "page_tag" string parameter into one Navigator call, which opens a
 * personal-center screen, logs out or posts the tag back to the person center. An empty or absent
 * tag returns status 2 and navigates nowhere. Any non-empty tag returns status 8, including a tag
 * that matches no branch and so triggers no navigation.
 */
package com.selterel.tga.clean.md;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class PersonCenterJumpAction extends BaseAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        String pageTag = "";
        // The value is cast to String, so a non-String parameter throws ClassCastException out of
        // invoke. A stored null leaves pageTag null, and TextUtils.isEmpty treats that as empty.
        if (request != null && request.getParams() != null && request.getParams().containsKey("page_tag"))
            pageTag = (String) request.getParams().get("page_tag");
        ActionResult result;
        if (TextUtils.isEmpty(pageTag)) {
            result = new ActionResult.ActionResultBuilder()
                    .setStatus(2).build();
        } else {
            // Tags are matched with case-sensitive equals. For example "Logout" matches nothing,
            // so it reaches the status-8 result without navigating.
            if (pageTag.equals("peasConvert")) {
                Navigator.openExchangeBeans(context);
            } else if (pageTag.equals("giftEarnings")) {
                Navigator.openGiftIncome(context);
            } else if (pageTag.equals("lineDefinition")) {
                Navigator.openAdvancedChoice(context);
            } else if (pageTag.equals("shutUp")) {
                Navigator.openBlockSetting(context);
            } else if (pageTag.equals("settingManager")) {
                Navigator.openSetAdmin(context);
            } else if (pageTag.equals("popularize")) {
                Navigator.openCertAgreement(context);
            } else if (pageTag.equals("wishPool")) {
                Navigator.openWishEdit(context);
            } else if (pageTag.equals("delAccount")) {
                Navigator.openDeleteAccountPage(context);
            } else if (pageTag.equals("liveTips")) {
                Navigator.openPersonalMessages(context);
            } else if (pageTag.equals("versionUpgrade")) {
                // Unlike most branches, "versionUpgrade" passes the tag itself to Navigator
                // instead of opening a fixed screen; "pushLocation" below does the same through
                // postPersonCenterIfNotNull.
                Navigator.postPersonCenter(context, pageTag);
            } else if (pageTag.equals("logout")) {
                Navigator.logoutToLogin(context);
            } else if (pageTag.equals("pushLocation")) {
                Navigator.postPersonCenterIfNotNull(context, pageTag);
            } else if (pageTag.equals("pushMsg")) {
                Navigator.openMail(context);
            }
            result = new ActionResult.ActionResultBuilder()
                    .setStatus(8).build();
        }
        return result;
    }
}
