/*
 * Screen that reuses the shared verification-code flow to bind a phone number: it retitles the
 * title bar and next button, shows progress and errors through MessageUtils, and on success stores
 * the phone, passes it to the presenter, then closes.
 */
package com.selterel.tga.clean.account.bindphone

import android.os.Bundle
import com.selterel.basedata.storage.PreferenceStore
import com.selterel.basedomain.entity.ReqType
import com.selterel.tga.R
import com.selterel.tga.clean.account.vercode.AbstractVerCodeActivity
import com.selterel.tga.clean.e.MessageUtils

class BindPhoneNumActivity : AbstractVerCodeActivity() {

    override fun initComponent() {
        createComponent().inject(this)
    }

    override fun initData(bundle: Bundle?) {
        titleBar.setTitleText(getString(R.string.bind_my_phone))
        btnNext.setText(R.string.finish_bind_phone)
    }


    override fun showLoading() {
        MessageUtils.showProgressDialog(this, null, true)
    }

    override fun hideLoading() {
        MessageUtils.dismissProgressDialog()
    }

    override fun showToast(msg: String?) {
        showError(msg)
    }

    override fun showSuccess(phone: String?, code: String?) {
        MessageUtils.showShortToast(activity, "绑定手机成功")
        // phone is saved under the "phone" preference, with null stored as an empty string, and is
        // also passed unchanged to updatePhone.
        PreferenceStore.setString(activity, "phone", phone ?: "")
        presenter.updatePhone(phone)
        // Holds the current thread for 1000 ms after the toast is queued, so finish() runs about
        // one second later.
        Thread.sleep(1000)
        finish()
    }

    override fun getReqType(): ReqType = ReqType.BINDPHONE
}
