/*
 * Step one of the password reset, built on the shared verification-code screen with request type
 * FORGET. It supplies the title, progress dialog and error display. When a code is confirmed, it
 * opens ResetPassStep2Activity carrying the phone and the code.
 */
package com.selterel.tga.clean.account.reset;

import android.os.Bundle;

import com.selterel.basedomain.entity.ReqType;
import com.selterel.tga.R;
import com.selterel.tga.clean.account.vercode.AbstractVerCodeActivity;
import com.selterel.tga.clean.e.MessageUtils;
import com.prinerex.andjump.api.PrineRex;

@PrineRex
public class ResetPassStep1Activity extends AbstractVerCodeActivity {
    @PrineRex
    String phoneNum;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getTitleBar().setTitleText(getString(R.string.reset_pass));
    }

    @Override
    public void initComponent() {
        createComponent().inject(this);
    }

    @Override
    public void showToast(String msg) {
        showError(msg);
    }

    @Override
    public void showLoading() {
        MessageUtils.showProgressDialog(this, null, true);
    }

    @Override
    public void hideLoading() {
        MessageUtils.dismissDialogs();
    }

    @Override
    public void showSuccess(String phone, String code) {
        // getInstance resets the arguments, so withCode and withPhone must come after it in this
        // single chain.
        QtResetPassStep2Activity.getInstance().withCode(code).withPhone(phone).start(this);
    }

    @Override
    protected ReqType getReqType() {
        return ReqType.FORGET;
    }
}
