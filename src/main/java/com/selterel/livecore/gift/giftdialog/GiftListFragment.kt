/*
 * Hosts a live room's gift panel. It binds the list, combo and description views from its layout
 * and loads the room's gift configuration into the list. It turns callbacks from the list and
 * combo views into send requests for an outside SendWindowListener. Updates pushed through
 * GiftArgs.factory arrive in onResult and are routed by an integer action code to list refreshes
 * or a state reset. selectedGift holds the current choice, which sendGift and the combo listener
 * both read, and clearSelectedGift and resetState drop it. The view fields stay null until
 * initViews binds them, and every use goes through safe calls.
 */
package com.selterel.livecore.gift.giftdialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.selterel.livearch.fragment.MvpFragment
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelUtils
import com.selterel.livecore.R
import com.selterel.livecore.animload.AnimCallback
import com.selterel.livecore.animload.AnimLoaderFactory
import com.selterel.livecore.animload.entity.AnimResult
import com.selterel.livecore.animload.entity.GiftFrameAnim
import com.selterel.livecore.animload.loader.GiftFrameAnimLoader
import com.selterel.livecore.animload.source.AnimRequest
import com.selterel.livecore.animload.source.SingleGiftSource
import com.selterel.livecore.data.cache.GiftCache
import com.selterel.livecore.domain.entity.gift.Gifts
import com.selterel.livecore.domain.entity.gift.RoomGifts
import com.selterel.livecore.domain.entity.gift.SendException
import com.selterel.livecore.domain.entity.gift.SendResult
import com.selterel.livecore.domain.usecase.giftcallback.SendGiftCallback
import com.selterel.livecore.domain.usecase.req.SendGiftReq
import com.selterel.livecore.gift.GatherTipToast
import com.selterel.livecore.gift.GetRoomItemConfigs
import com.selterel.livecore.gift.GiftArgs
import com.selterel.livecore.gift.giftlist.GiftListView
import com.selterel.livecore.gift.sendwindow.ComboView
import com.selterel.livecore.gift.window.GiftWindowController
import com.selterel.utils.span.ContextUtils
import com.selterel.utils.span.LogUtil
import com.selterel.utils.span.StringUtil

class GiftListFragment : MvpFragment<GiftListPresenter>(), ResultCallback<GiftArgs>, GiftView {

    /**
     * Readable from outside but only assigned here, when initViews binds the layout.
     */
    var giftListView: GiftListView? = null
        private set
    var comboView: ComboView? = null
        private set
    private var fullPanel: RelativeLayout? = null

    private var describeLayout: RelativeLayout? = null

    private var giftNameView: TextView? = null

    private var giftCostView: TextView? = null

    private var giftExpView: TextView? = null

    private var giftDescribeView: TextView? = null
    /**
     * Receives every send, selection, visibility and reset event; while it is null, allowSendGift
     * returns false and no gift is sent.
     */
    var listener: SendWindowListener? = null
    private var roomItemConfigs: GetRoomItemConfigs? = null
    private var animLoader: GiftFrameAnimLoader? = null
    /**
     * Starts at 1 and is replaced in initData from the "windowType" argument; buildSendRequest
     * calls pass windowType == 3 and windowType == 4 as the special-window and play-box flags.
     */
    private var windowType = 1
    private var roomId: Int = 0
    /**
     * Shown as the list's target name after loading; defaultTargetName is shown only when
     * targetUserId is set.
     */
    private var defaultHostName = "主播"
    private var defaultTargetName = "未知用戶"
    private var targetUserId: String? = null
    private var selectedGift: Gifts? = null
    private var isPortrait = true
    private var isSpecialWindow = false
    /**
     * Holds the adapter position of the last gift picked through onGiftSelectedWithAdapter, and is
     * sent as the fourth argument of sendGiftAction on combo sends.
     */
    private var comboCount = 0

    override val layoutId: Int
        get() = R.layout.live_core_gift_list_view

    override fun createPresenter(): GiftListPresenter = GiftListPresenter(lifecycle, this)

    interface ResetListener {
        fun onReset()
    }

    /**
     * The trailing type passed to sendGiftAction is 7 for a special-window send click, 2 for a
     * selection, 4 for recharge and 1 for a combo send.
     */
    interface SendWindowListener : ResetListener {

        fun sendGiftAction(roomId: Int, giftId: Int, comboCount: Int, sendCount: Int, targetName: String?, type: Int)

        fun onGiftSelected(gift: Gifts)

        fun sendGiftWithCallback(parameter: SendGiftReq, selectedGift: Gifts, callback: SendGiftCallback)

        fun setWindowVisible(visible: Boolean)

        fun trySendGift(paramter: SendGiftReq?): Boolean


        fun canSend(): Boolean

        fun onComboFinished()

        fun onDismiss()

    }


    override fun initViews(view: View?) {
        super.initViews(view)
        fullPanel = view?.let { it.findViewById(R.id.fullPanel) as RelativeLayout }
        giftListView = view?.let { it.findViewById(R.id.giftsMainView) as GiftListView }
        comboView = view?.let { it.findViewById(R.id.comboView) as ComboView }

        describeLayout = view?.let { it.findViewById(R.id.describeLayout) as RelativeLayout }
        giftNameView = view?.let { it.findViewById(R.id.giftNameTv) as TextView }
        giftCostView = view?.let { it.findViewById(R.id.giftCostTv) as TextView }
        giftExpView = view?.let { it.findViewById(R.id.giftExpTv) as TextView }
        giftDescribeView = view?.let { it.findViewById(R.id.giftDescribe) as TextView }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        arguments?.let {
            // A bundle without the key gives 0, which matches neither 3 nor 4 in the request
            // flags.
            windowType = arguments!!.getInt("windowType")
        }

        // Orientation is read once here; onConfigurationChanged resets state but does not re-read
        // it.
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        setWindowTheme(windowType)
        roomItemConfigs = ViewModelUtils.obtainViewModel(context, GetRoomItemConfigs::class.java)

        // Registers this fragment as the ResultCallback, so pushed GiftArgs reach onResult and
        // then dispatchAction.
        GiftArgs.factory.observe(context, this)

        loadRoomGifts()
    }

    override fun onViewReady() {
        super.onViewReady()

        // On ACTION_DOWN the result of consumeBackPress decides whether the touch is consumed;
        // every other action returns false and passes on.
        fullPanel?.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN)
                consumeBackPress()
            else
                false
        })

        giftListView?.setOnGiftListViewCallback(object : GiftListView.GiftListCallback {

            override fun onSendClicked(gift: Gifts?) {

                // Reported before the null and allowSendGift checks, so a type-7 action is
                // recorded even when no send follows.
                if (null != targetUserId && isSpecialWindow) {
                    listener?.sendGiftAction(roomId, gift?.id ?: 0, 0, -1, targetUserId, 7)
                }

                gift?.let {

                    if (!allowSendGift()) return

                    // The gift name travels as the request's type argument; a null name becomes an
                    // empty string, with count 1 and the animation flag on.
                    val parameter = buildSendRequest(it.name ?: "", 1, true, windowType == 3, windowType == 4)
                    if (listener?.trySendGift(parameter) == true) {

                        // An incomplete polymer gift shows a gather tip with the item's title and
                        // counts instead of starting a combo; in a special window, any other
                        // polymer gift shows the second tip style.
                        if (it.isPolymer && !it.isPolymerComplete) {
                            val item = GiftCache.getInstance().findGift(it.polymerItemId)
                            GatherTipToast.showGatherTip(context, 1, item?.title, it.polymerCount, it.polymerActualCount, 3000)
                        } else if (isSpecialWindow && it.isPolymer) {
                            GatherTipToast.showGatherTip(context, 2, "", 0, 0, 1000)
                        } else {
                            try {
                                comboView?.showGift(it)
                                listener?.onGiftSelected(it)
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

            override fun onGiftSelectedWithOffset(giftItem: Gifts, index: Int) {

                // Selects, sends at once when allowed, and reports the action; clearSelectedGift
                // then runs, so the selection does not outlast this callback.
                selectedGift = giftItem

                val parameter = buildSendRequest(selectedGift?.name ?: "", 1, true, windowType == 3, windowType == 4)
                if (allowSendGift() && listener?.trySendGift(parameter) == true)
                    sendGift(parameter, isSpecialWindow)

                listener?.sendGiftAction(roomId, selectedGift?.id ?: 0, -1, index, null, 2)
                clearSelectedGift()
            }

            override fun onGiftSelectedWithAdapter(gift: Gifts?, adapter: RecyclerView.Adapter<*>, position: Int, offset: Int) {

                // Stores the selection, starts the frame animation load and reports a type-2
                // action with the adapter position.
                gift?.let{
                    selectedGift = gift
                    playGiftAnim(it, object : AnimCallback<GiftFrameAnim> {


                        override fun onResult(result: AnimResult<GiftFrameAnim>?) {
                            LogUtil.info("LoadCallback---res: " + result)
                            if (giftListView != null) {
                                val giftFrameAnim = result?.result
                                // A result is drawn only when its icon equals this gift's
                                // backgroundAppIcon2, so an animation that arrives for a different
                                // gift is not shown.
                                if (giftFrameAnim?.giftIcon != null && giftFrameAnim.giftIcon == it.backgroundAppIcon2) {
                                    giftListView?.showGiftAnimation(giftFrameAnim.giftIcon, giftFrameAnim.animDrawable, adapter, position)
                                }
                            }
                        }

                        override fun onError(code: Int, throwable: Throwable) {

                        }

                    })
                    comboCount = position
                    listener?.sendGiftAction(roomId, selectedGift?.id ?: 0, -1, position, null, 2)

                }

            }

            override fun onDescribeLayoutChanged(isShow: Boolean, gift: Gifts?, offSetX: Float, offSetY: Float) {
                if (isShow && gift != null) {
                    describeLayout?.visibility = View.VISIBLE
                    // The offsets are negated to move the description box; hiding it resets both
                    // translations to 0 so the next show starts from the layout position.
                    describeLayout?.translationX = -offSetX
                    describeLayout?.translationY = -offSetY
                    giftNameView?.text = gift.title
                    giftCostView?.text = "龙币：" + gift.costValue
                    giftExpView?.text = "经验：" + gift.experience
                    giftDescribeView?.text = gift.description
                } else {
                    describeLayout?.visibility = View.GONE
                    describeLayout?.translationX = 0f
                    describeLayout?.translationY = 0f
                }
            }

            // Recharge reports gift id 0 with type 4 and then dismisses through the listener.
            override fun onRechargeClicked() {
                listener?.sendGiftAction(roomId, 0, 0, -1, null, 4)
                listener?.onDismiss()
            }

            override fun onPanelShownChanged(isShown: Boolean) {
                listener?.setWindowVisible(isShown)
            }

            // A reload clears the selection first, then asks the configs to load gifts for roomId
            // turned into a string.
            override fun onGiftListLoading() {
                clearSelectedGift()

                val roomIdStr = StringUtil.Integer2String(roomId, null)
                loadConfigs(roomIdStr)
            }
        })

        comboView?.setComboListener(object : ComboView.ComboListener {
            override fun onComboSend(comboCount: Int, isAnim: Boolean) {

                // Combo sends need an existing selection; the request is built directly with the
                // animation flag off, and the !! on the name throws if the selected gift has no
                // name.
                if (selectedGift != null) {
                    val parameter = SendGiftReq(StringUtil.Integer2String(roomId, null), selectedGift?.name!!,
                            comboCount, false, null, null, null, null, null)
                    sendGift(parameter, isSpecialWindow)

                    listener?.sendGiftAction(roomId, selectedGift?.id ?: 0, comboCount, this@GiftListFragment.comboCount, null, 1)
                }
            }

            override fun onComboFinish() {
                listener?.onComboFinished()
            }
        })
    }

    /**
     * A null GiftArgs becomes action 0, which falls through to the empty else branch; any
     * exception from dispatching, such as a failed cast, is caught and printed.
     */
    override fun onResult(t: GiftArgs?) {
        val type = t?.type ?: 0
        val args = t?.args
        try {
            dispatchAction(type, args)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Action codes: 3 room gifts, 4 free-gift count, 5 stock list, 6 polymer progress, 7
     * orientation reset, 8 balance text; each reads its own bundle key.
     */
    private fun dispatchAction(action: Int, args: Bundle?) {
        when (action) {

            3 -> {
                val gifts = args?.get("roomGifts") as RoomGifts?
                if (gifts != null)
                    giftListView?.setPreData(gifts)
                LogUtil.info(">>>>updateGiftsAction: " + gifts?.toString())
            }

            4 -> {
                val gifts = args?.get("freeGift") as Gifts?
                if (gifts != null)
                    giftListView?.onGiftSelected(gifts)
                LogUtil.info(">>>>updateFreeGiftNum: " + gifts?.name + "   " + gifts?.freeGiftNum)
            }

            5 -> {
                // The key is checked before the cast, so a bundle without a stock list leaves the
                // list untouched.
                if (args != null && args!!.containsKey("stockGiftList")){
                    val stockGifts= args!!.get("stockGiftList") as List<Gifts>?
                    if (stockGifts != null)
                        giftListView?.updateStockGifts(stockGifts)
                }
            }
            6 -> {
                val gifts = args?.get("polymerGift") as Gifts?
                if (gifts != null)
                    giftListView?.onGiftSelected(gifts)
                LogUtil.info(">>>>updatePolymerProgress: " + gifts?.name + "   " + gifts?.polymerProgress)
            }

            7 -> {
                LogUtil.info(">>>>ppp>onConfigurationChanged---ACTION_UPDATE_DIRECTION!!!---isPortrait:" + isPortrait)
                resetState()
            }

            8 -> {
                val balance = args?.get("userBalance") as String?
                if (balance != null)
                giftListView?.setBalance(balance)
            }

            else -> {
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        LogUtil.info(">>>>ppp>onAttach!!!")
    }

    /**
     * Detaching drops the selection and resets the shared animation loader, if one was created.
     */
    override fun onDetach() {
        super.onDetach()
        clearSelectedGift()
        animLoader?.reset()
        LogUtil.info(">>>>ppp>onDetach!!!")
    }

    /**
     * Each call builds a new GiftWindowController with the given mode and hands it to the list,
     * replacing the earlier one.
     */
    fun setWindowTheme(mode: Int) {
        val dispatcher = GiftWindowController()
        dispatcher.mode = mode
        giftListView?.setThemeDispatcher(dispatcher)
    }

    /**
     * The gift data is null when there is no configs object, and a RoomGifts(-1) placeholder while
     * the configs are incomplete; once complete, it is the current room's gifts, whose free and
     * polymer gifts are also passed back to the configs.
     */
    private fun loadRoomGifts() {
        var roomGifts: RoomGifts? = null
        if (roomItemConfigs != null) {
            if (!roomItemConfigs!!.isCompleted()) {
                roomGifts = RoomGifts(-1)
            } else {
                roomGifts = roomItemConfigs?.selectCurrentRoomGifts()
                roomItemConfigs?.updateFreeGift(roomGifts?.freeGift)
                roomItemConfigs?.gatherPolymerGifts(roomGifts?.polymerGifts, roomId)
            }
        }

        // Orientation is set before the data and layout params, and refreshGifts runs after both.
        giftListView?.setIsPortrait(isPortrait)
        giftListView?.setPreData(roomGifts)
        updateLayoutParams()
        giftListView?.refreshGifts()
        giftListView?.setTargetName(defaultHostName)


        targetUserId?.let {
            if (null != it)
                giftListView?.setTargetNameView(defaultTargetName)
        }
    }

    /**
     * Also ends any combo and clears the special-window flag, so the next send starts without a
     * target user.
     */
    fun clearSelectedGift() {
        selectedGift = null
        giftListView?.clearSelection(true)
        comboView?.finishCombo(false)
        isSpecialWindow = false
        giftListView?.restoreTargetName()
    }

    private fun updateLayoutParams() {
        giftListView?.apply {

            // The cast needs the list's parent to be a RelativeLayout; if adjustLayoutParams
            // returns null, the current params stay.
            var params = (layoutParams as RelativeLayout.LayoutParams)
            params = adjustLayoutParams(params, this@GiftListFragment.isPortrait)
            if (null != params) {
                layoutParams = params
            }
        }
    }

    /**
     * Returns without sending when there is no presenter or no selected gift. In a special window
     * with a target, the target name and user id are filled in and sports is cleared; cunsumeType
     * ends as 2 on both paths.
     */
    fun sendGift(parameter: SendGiftReq, isSpecialWindow: Boolean) {

        if (presenter == null)
            return


        if (selectedGift == null) {
            return
        }
        if (isSpecialWindow && null != targetUserId) {
            parameter.targetName = defaultTargetName
            parameter.targetUserId = targetUserId
            parameter.sports = null
            parameter.cunsumeType = 2
        }
        parameter.cunsumeType = 2
        LogUtil.debug("LHD>>> 送礼类型:  " + parameter.cunsumeType)
        listener?.sendGiftWithCallback(parameter, selectedGift!!, object : SendGiftCallback {
            override fun onSendSucceeded(req: SendGiftReq?, msg: SendResult) {

                // For a gift of kind 4 the returned inventory becomes its free count, and the list
                // is told again so it can redraw the item.
                if (selectedGift != null && selectedGift?.kind == 4) {
                    selectedGift?.freeGiftNum = msg.inventory
                    giftListView?.onGiftSelected(selectedGift)
                }

                selectedGift?.let {
                    // A stock count of 0 or more is replaced by the returned inventory; the !!
                    // throws if the count is null.
                    if (null != selectedGift && selectedGift?.stockGiftNum!! >= 0) {
                        selectedGift?.stockGiftNum = msg.inventory
                        giftListView?.onGiftSelected(selectedGift)
                    }
                }

            }

            override fun onSendFailed(exception: SendException) {

            }

            override fun onSendCountChanged(totalSvValue: Int) {
                // Negative totals are ignored; any total of 0 or more goes to the combo view's
                // hitBomb.
                if (totalSvValue >= 0) {
                    comboView?.hitBomb(totalSvValue)
                }
            }
        })
    }

    private fun loadConfigs(roomId: String) {
        roomItemConfigs?.loadRoomGifts(roomId)
    }


    /**
     * The loader is created once through the factory with type 2 and then reused; the callback is
     * set on it before each load, and the request carries the gift and the cache root path.
     */
    fun playGiftAnim(gifts: Gifts, callback: AnimCallback<GiftFrameAnim>?) {
        if (animLoader == null) {
            animLoader = AnimLoaderFactory.create(2) as GiftFrameAnimLoader
        }

        val animRequest = AnimRequest()
        animRequest.data = gifts
        animRequest.type = 2
        animRequest.rootPath = ContextUtils.getCachePath(context, "")

        val loaderSource = SingleGiftSource(animRequest)
        animLoader?.setCallback(callback)
        animLoader?.load(loaderSource)
    }


    /**
     * The type argument holds the gift name at every call site here; the last three request fields
     * are always null.
     */
    fun buildSendRequest(type: String, count: Int, anim: Boolean, isSpecialWindow: Boolean, isPlayBox: Boolean): SendGiftReq {
        return SendGiftReq(roomId.toString(), type, count, anim, isSpecialWindow, isPlayBox, null, null, null)

    }

    /**
     * With a combo view whose init() is false, state is reset and false is returned, so the touch
     * is not consumed; otherwise, including when comboView is null, the combo is finished and the
     * touch is consumed.
     */
    private fun consumeBackPress(): Boolean {
        return if (comboView != null && !comboView!!.init()) {
            resetState()
            false
        } else {
            comboView?.finishCombo(true)
            true
        }
    }

    /**
     * Any configuration change clears the room, target, selection and combo through resetState.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(">>>>ppp>onConfigurationChanged!!!---isPortrait:" + isPortrait)
        resetState()
    }

    private fun allowSendGift(): Boolean {
        return listener!=null &&  listener?.canSend() == true
    }

    companion object Factory {


        /**
         * Stores windowType in the arguments bundle, which initData reads back.
         */
        fun newInstance(windowType: Int): GiftListFragment {
            val args = Bundle()
            args.putInt("windowType", windowType)
            val fragment = GiftListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Unlike clearSelectedGift, this also zeroes roomId, targetUserId and comboCount and calls the
     * listener's onReset, but leaves the list's selection as it is.
     */
    override fun resetState() {
        roomId = 0
        targetUserId = null
        selectedGift = null
        isSpecialWindow = false
        comboCount = 0
        comboView?.finishCombo(false)
        listener?.onReset()
    }
}
