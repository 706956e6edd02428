/*
 * Bottom dialog that hosts a GiftListFragment in its child fragment manager, choosing the fragment
 * from the "windowType" argument, which defaults to 1 when absent. The listener in callback is
 * handed to the fragment only when the fragment is first created, so it must be set before
 * initViews runs.
 */
package com.selterel.livecore.gift.dialog

import android.view.View
import com.selterel.livecore.R
import com.selterel.livecore.gift.giftdialog.GiftListFragment
import com.selterel.utils.span.LogUtil

class GiftListDialog : RoomBottomDialog() {

    private var giftFragment: GiftListFragment? = null

    var callback: GiftListFragment.SendWindowListener? = null

    override fun getLayoutId(): Int {
        return R.layout.live_core_dialog
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        val bundle = arguments
        val type = bundle?.getInt("windowType", 1) ?: 1


        if (giftFragment == null) {
            giftFragment = GiftListFragment.FACTORY.create(type)
            giftFragment?.listener = callback
        }

        LogUtil.debug(">>>isAdded:" + (giftFragment != null && giftFragment!!.isAdded))
        // Adding the fragment only when it is not yet added avoids a duplicate transaction when
        // views are initialised again with the same fragment instance.
        if (giftFragment == null || !giftFragment!!.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(android.R.id.content, giftFragment,
                    giftFragment?.javaClass?.simpleName)
            transaction.addToBackStack("GiftListDialog")
            transaction.commitAllowingStateLoss()
        }
    }

    companion object {

    }
}
