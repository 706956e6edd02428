package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.PkRepository
import com.selterel.livenet.api2.PkApi

/**
 * Each member builds the PkApi service afresh through createService; none keeps it in a field.
 */
class PkService : RetrofitModule(), PkRepository {

    /**
     * Results are returned just as PkApi gives them, with no mapping, retry or caching here.
     */
    override fun invitePkFriend(friendId: String) = createService(PkApi::class.java).inviteFriend(friendId)

    override fun getPkRankList(pkId: String) = createService(PkApi::class.java).getPkRankInfo(pkId)

    override fun getPkStatus(userId: Int) = createService(PkApi::class.java).getPkStatus(userId)

    override fun isPkEnabled() = createService(PkApi::class.java).getIsAgreeInvite()

    override fun getMyPkSummary() = createService(PkApi::class.java).getMyPkSummary()

    override fun getPkTimes() = createService(PkApi::class.java).getCanBeInvitedCount()

    override fun getPkHistory() = createService(PkApi::class.java).cancelFightPattern()

    override fun reportPk(friendId: String) = createService(PkApi::class.java).acceptFriendInvite(friendId)

    override fun getPkFriendList() = createService(PkApi::class.java).getCanBeInvitedList()

    /**
     * The two ids go to getPullStreamUrl in the same order, aid first and then hid.
     */
    override fun getPkShareText(aid: Int, hid: Int) = createService(PkApi::class.java).getPullStreamUrl(aid,hid)

    override fun searchPkUser(content: String) = createService(PkApi::class.java).searchLiveAnchor(content)

    override fun switchPkState(isEnable: Boolean) = createService(PkApi::class.java).setIsAgreeInvited(isEnable)

    override fun getPkCount() = createService(PkApi::class.java).joinFightPattern()

    override fun sendPkMessage(invitedUserId: Int, rivalUserId: String) = createService(PkApi::class.java).agreeAgainInvite(invitedUserId, rivalUserId)

    /**
     * Null paging values are forwarded as they are, not replaced with defaults.
     */
    override fun getPkResult(pageIndex: Int?, pageSize: Int?)= createService(PkApi::class.java).getMyPkList(pageIndex,pageSize)

    override fun getPkShareLink(pkId: String) = createService(PkApi::class.java).setPkHeartBeat(pkId)

    override fun getPkScore(friendId: String) = createService(PkApi::class.java).rejectFriendInvite(friendId)

    override fun respondPkInvite(invitedUserId: Int) = createService(PkApi::class.java).stopPk(invitedUserId)

    override fun cancelPk(invitedUserId: Int) = createService(PkApi::class.java).readyToPk(invitedUserId)

    /**
     * This is the same host as EventApiEndpoint.
     */
    override fun getBaseUrl() = "https://eventapi.streamhost.example/"
}
