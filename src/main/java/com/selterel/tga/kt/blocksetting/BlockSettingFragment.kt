/*
 * Lists the users blocked in the current room for one block type, timed or forever, and lets each
 * one be unblocked. The fragment takes its type from arguments and the room id from shared
 * preferences, then asks the injected presenter for pages. Results come back through the
 * BlockSettingView callbacks, which update the count label and the adapter. Pull-to-refresh and
 * the activity's tab listener request page 1, and the load-more helper requests the next page.
 */
package com.selterel.tga.kt.blocksetting

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast
import cn.calvavel.ptrlayout.PtrFrameLayout
import cn.calvavel.ptrlayout.PtrState
import com.selterel.basedomain.entity.BlockUser
import com.selterel.coreviews.CommonContainer
import com.selterel.coreviews.b.LoadMoreHelper
import com.selterel.coreviews.b.RecyclerLoadMoreHelper
import com.selterel.tga.R
import com.selterel.tga.clean.base.fragment.MvpFragment
import com.selterel.tga.clean.di.FragmentInjectorComponent
import com.selterel.tga.common.UserSession
import com.selterel.tga.data.prefs.SharedPrefsHelper
import javax.inject.Inject

class BlockSettingFragment : MvpFragment<FragmentInjectorComponent, BlockSettingPresenter>(), BlockSettingView{

    @Inject
    lateinit var presenter: BlockSettingPresenter
    /**
     * Starts as the timed type and is replaced in initData by the value passed to newInstance.
     */
    private var blockType = BlockSettingPresenter.getTypeTimed()
    /**
     * Set once in initData; every load and unblock request sends it.
     */
    var roomId = ""
        private set
    lateinit var commonContainer: CommonContainer
    lateinit var recyclerView: RecyclerView
    lateinit var ptrFrameLayout: PtrFrameLayout
    lateinit var tvBlockCount: TextView
    lateinit var blockUserAdapter: BlockUserAdapter

    companion object {
        val key = "key_block_type"
        /**
         * Use this factory: initData reads the type back with arguments!!, so a fragment built
         * without arguments throws.
         */
        fun newInstance(blockType: Int): BlockSettingFragment{
            val fragment = BlockSettingFragment()
            val bundle = Bundle()
            bundle.putInt(key, blockType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(): BlockSettingPresenter? {
        // the injected property: a plain `presenter` here reads MvpFragment's field, still empty
        return this::presenter.get()
    }

    override fun initComponent() {
        buildComponent().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_kt_block_setting
    }

    override fun initView(v: View) {
        commonContainer = v.findViewById<View>(R.id.viewContainer) as CommonContainer
        recyclerView = v.findViewById<View>(R.id.recyclerView) as RecyclerView
        ptrFrameLayout = v.findViewById<View>(R.id.content) as PtrFrameLayout
        tvBlockCount = v.findViewById<View>(R.id.tv_estoppel_count) as TextView
    }

    override fun initData() {
        blockType = arguments!!.getInt(key)
        roomId = SharedPrefsHelper.getString(context, UserSession.roomId, "0")
        setupRecyclerView()
        // Only the timed list loads on creation; the forever list first loads when its tab is
        // selected in KtBlockSettingActivity.
        if (blockType == BlockSettingPresenter.getTypeTimed()){
            loadBlockUsers(true)
        }
    }

    fun setupRecyclerView(){
        recyclerView.layoutManager= LinearLayoutManager(context)
        blockUserAdapter = BlockUserAdapter(context, R.layout.item_kt_block_user, LinearLayoutManager(context), blockType)
        // Unblock taps go straight to the presenter; the row is removed later, in onUnblockResult.
        blockUserAdapter.setListener(object : BlockUserAdapter.OnItemClickListener{
            override fun onItemClick(pos: Int, item: BlockUser) {
                presenter.unblockUser(roomId, item)
            }
        })
        recyclerView.adapter = blockUserAdapter
        // Pull-to-refresh asks for page 1 again.
        ptrFrameLayout.setOnRefreshListener{ loadBlockUsers(true) }
        ptrFrameLayout.setPullToRefresh(false)
        // The helper gets the presenter's page size; on load-more, loadBlockUsers(false) makes the
        // presenter move to the next page.
        val helper = RecyclerLoadMoreHelper(recyclerView, BlockSettingPresenter.getPageSize(), 0.6f)
        helper.setListener(object : LoadMoreHelper.Listener{
            override fun onLoadMore() {
                loadBlockUsers(false)
            }

            override fun onReachEnd() {
            }
        })
    }

    /**
     * Public so the activity can reload a tab; true requests page 1, false the page after the last
     * one requested.
     */
    fun loadBlockUsers(isRefresh: Boolean){
        presenter.loadBlockedUsers(isRefresh, roomId, blockType)
    }

    /**
     * Ends the refresh, shows this result's size as the count and replaces the adapter's items
     * with it, so a 20-user page shows 20.
     */
    override fun showBlockUsers(result: List<BlockUser>) {
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_SUCCESS)
        tvBlockCount.text=StringBuffer().append(result.size)
        blockUserAdapter.items.clear()
        blockUserAdapter.items.addAll(result)
        blockUserAdapter.notifyDataSetChanged()
    }

    /**
     * Reached when the list use case reports empty; it ends the refresh as a failure.
     */
    override fun showLoadError() {
        ptrFrameLayout.refreshComplete(PtrState.REFRESH_FAILURE)
        Toast.makeText(context, getString(R.string.err_get_estoppel), Toast.LENGTH_SHORT).show()
    }

    /**
     * Drops the row and updates the count whatever the result; only the toast text depends on it,
     * so 5 rows become 4 either way.
     */
    override fun onUnblockResult(result: Boolean, item: BlockUser) {
        blockUserAdapter.items.remove(item)
        blockUserAdapter.notifyDataSetChanged()
        tvBlockCount.text=StringBuffer().append(blockUserAdapter.items.size)
        Toast.makeText(context, if (result) context!!.getString(R.string.user_unblock_success)
                else context!!.getString(R.string.user_unblock_failed), Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
