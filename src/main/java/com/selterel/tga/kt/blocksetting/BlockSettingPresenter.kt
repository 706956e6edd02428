/*
 * Loads pages of blocked users and unblocks users through two use cases, passing each result to
 * the attached BlockSettingView. A page counter kept between calls decides which page the next
 * load requests.
 */
package com.selterel.tga.kt.blocksetting

import com.selterel.basedomain.biz.BlockUserListUseCase
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase
import com.selterel.basedomain.entity.BlockUser
import com.selterel.tga.app.App
import com.selterel.tga.clean.base.mvp.BasePresenter2
import com.selterel.tga.clean.di2.PresenterDependencies
import com.umeng.analytics.MobclickAgent
import javax.inject.Inject

class BlockSettingPresenter
@Inject constructor(private val presenterProvide: PresenterDependencies,
                    private val getRoomsBannedListUseCase: BlockUserListUseCase,
                    private val deleteBlockedUserUseCase: DeleteBlockedUserUseCase): BasePresenter2<BlockSettingView>(presenterProvide,
        getRoomsBannedListUseCase,
        deleteBlockedUserUseCase) {

    /*封禁人 列表*/
    private var pageIndex = 1

    // Pages start at 1: a refresh resets to 1, and after it two load-mores request pages 2 and 3.
    fun loadBlockedUsers(isRefresh: Boolean, roomId: String, blockType: Int){
        // loading more moves the stored index on to the next page
        pageIndex = if (isRefresh) 1 else pageIndex + 1
        getRoomsBannedListUseCase.execute(BlockUserListUseCase.Params(roomId, blockType, pageIndex, pageSize),
                object : BlockUserListUseCase.Callback2{
                    override fun onSuccess(blockUserList: List<BlockUser>) {
                        // Callbacks can arrive after the view detached; this check keeps them from
                        // touching it.
                        if(isViewAttached){
                            view!!.showBlockUsers(blockUserList)
                        }
                    }

                    // An empty answer is shown as a load error.
                    override fun onEmpty() {
                        if(isViewAttached){
                            view!!.showLoadError()
                        }
                    }
                })
    }

    fun unblockUser(roomId: String, item: BlockUser){
        // An analytics event is logged before each unblock request.
        MobclickAgent.onEvent(App.getInstance().applicationContext, "eid_to_not_shutup")
        deleteBlockedUserUseCase.execute(DeleteBlockedUserUseCase.Params(roomId, item.userId.toString()),
                object : DeleteBlockedUserUseCase.Callback2{
                    override fun onDeleteResult(result: Boolean) {
                        if (isViewAttached){
                            // The item travels with the result so the view knows which row to
                            // drop.
                            view!!.onUnblockResult(result, item)
                        }
                    }
                })
    }

    companion object {
        /**
         * Fixed values: the page size goes into every list request, and the two types are the
         * blockType values given to the fragments and sent in Params.
         */
        private var pageSize = 20
        private var typeTimed = 1//禁言，时间
        private var typeForever = 2//禁言，永久

        fun getPageSize(): Int {
            return pageSize
        }

        fun getTypeTimed(): Int {
            return typeTimed
        }

        fun getTypeForever(): Int {
            return typeForever
        }
    }
}
