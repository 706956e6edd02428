/*
 * Turns a send-failure code into user feedback. Most known codes map to a string resource shown as
 * a short toast, while code 3 opens the login screen instead. A non-empty message from the caller
 * is shown in place of the mapped text.
 */
package com.selterel.tga.clean.mail.imchat;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.tga.R;
import com.selterel.tga.clean.e.MessageUtils;
import com.selterel.tga.clean.navigation.Navigator;

import javax.inject.Inject;

public class SendErrorHelper {
    private Context context;
    private Navigator navigator;


    @Inject
    public SendErrorHelper(@ContextLevel Context context, Navigator navigator) {
        this.context = context;
        this.navigator = navigator;
    }

    public void showSendError(int code, String msg) {
        String message = null;
        // A code with no case leaves message null, so the toast text can then only come from msg.
        switch (code) {
            case 2:
                message = context.getString(R.string.params_error);
                break;
            case 1:
                message = context.getString(R.string.send_msg_fail);
                break;
            case -100:
                message = context.getString(R.string.network_error);
                break;
            case 3:
                // The return skips the toast, so msg is ignored for this code.
                navigator.gotoLogin(context, true);
                return;
            case 4:
                message = context.getString(R.string.send_msg_grade_limit);
                break;
            case 101:
                message = context.getString(R.string.do_not_disturb);
                break;
            case 102:
                message = context.getString(R.string.invalid_content);
                break;
            case 103:
                message = context.getString(R.string.send_msg_in_time_text);
                break;
            case 104:
                message = context.getString(R.string.bind_phone_tips);
                break;
            case 105:
                message = context.getString(R.string.refuse_receive);
                break;
            case 106:
                message = context.getString(R.string.not_fans);
                break;
            case 107:
                message = context.getString(R.string.disable_send);
                break;
            case 108:
                message = context.getString(R.string.block_words);
                break;
        }

        // For example, code 1 with an empty msg shows the send_msg_fail text, while code 1 with a
        // non-empty msg shows that msg.
        final String errorMsg = TextUtils.isEmpty(msg) ? message : msg;
        MessageUtils.showShortToast(context, errorMsg);
    }
}
