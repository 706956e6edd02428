/*
 * Callbacks through which the presenter hands a user list, a load error or an unblock result to
 * the screen.
 */
package com.selterel.tga.kt.blocksetting

import com.selterel.basedomain.entity.BlockUser
import com.selterel.tga.clean.base.mvp.MvpView

interface BlockSettingView : MvpView {

    fun showBlockUsers(result: List<BlockUser>)

    fun showLoadError()

    fun onUnblockResult(result: Boolean, item: BlockUser)
}
