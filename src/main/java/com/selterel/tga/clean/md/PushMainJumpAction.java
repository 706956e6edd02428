/*
 * Router action that reads the "pushMainJumpTag" parameter and opens the screen mapped to it
 * through Navigator. An empty or absent tag returns status 2. Every non-empty tag returns status
 * 8, including one with no matching branch, which navigates nowhere.
 */
package com.selterel.tga.clean.md;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.router.RouterRequest;

public class PushMainJumpAction extends BaseAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest request) throws Exception {
        String pushTag = "";
        // A stored null leaves pushTag null, which isEmpty treats as a missing tag. A non-String
        // value throws ClassCastException.
        if (request != null && request.getParams() != null && request.getParams().containsKey("pushMainJumpTag"))
            pushTag = (String) request.getParams().get("pushMainJumpTag");
        ActionResult result;
        if (TextUtils.isEmpty(pushTag)) {
            result = new ActionResult.ActionResultBuilder()
                    .setStatus(2).build();
        } else {
            // Comparison is exact and case-sensitive, so "tagjumpmail" would not open the mailbox.
            if (pushTag.equals("tagJumpActivity")) {
                Navigator.openActivityCenter(context);
            } else if (pushTag.equals("tagJumpBeauty")) {
                Navigator.openSuiPaiPreview(context);
            } else if (pushTag.equals("tagJumpCoverUpload")) {
                Navigator.openPhotoDisplay(context);
            } else if (pushTag.equals("tagJumpHelp")) {
                Navigator.openCommonQuestion(context);
            } else if (pushTag.equals("tagJumpMail")) {
                Navigator.openMailbox(context);
            } else if (pushTag.equals("tagJumpProductManager")) {
                Navigator.openProductsPopularize(context);
            }
            result = new ActionResult.ActionResultBuilder()
                    .setStatus(8).build();
        }
        return result;
    }
}
