/*
 * Presenter bound to a GiftView that adds nothing to BasePresenter and only passes its lifecycle
 * registry and view up.
 */
package com.selterel.livecore.gift.giftdialog

import android.arch.lifecycle.LifecycleRegistry
import com.selterel.livearch.presenter.BasePresenter

class GiftListPresenter(lifecycleRegistry: LifecycleRegistry, giftView: GiftView) : BasePresenter<GiftView>(lifecycleRegistry, giftView) {

}
