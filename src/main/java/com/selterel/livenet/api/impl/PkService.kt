/*
 * Implements PkRepository by passing each PK action straight to PkApi, with no checks or result
 * handling. The actions cover invitations, accept and reject, ready, stop, heartbeat, rank and
 * status queries, and fight-pattern enrollment. Arguments keep the interface's order and types,
 * and results are returned exactly as PkApi gives them. The class keeps no state, so any order of
 * calls, such as ready before heartbeat, is left to the caller and the server.
 */
package com.selterel.livenet.api.impl

import com.selterel.livearch.module.RetrofitModule
import com.selterel.livenet.api.PkRepository
import com.selterel.livenet.api2.PkApi

/**
 * Each member builds the PkApi service afresh through createService; none keeps it in a field.
 */
class PkService : RetrofitModule(), PkRepository {

    /**
     * Friend ids are Strings throughout, for invite, accept and reject alike.
     */
    override fun inviteFriend(friendId: String) = createService(PkApi::class.java).inviteFriend(friendId)

    override fun getPkRankInfo(pkId: String) = createService(PkApi::class.java).getPkRankInfo(pkId)

    /**
     * This call and the next five query flows take a user id or no arguments and change nothing
     * locally.
     */
    override fun getPkStatus(userId: Int) = createService(PkApi::class.java).getPkStatus(userId)

    override fun getIsAgreeInvite() = createService(PkApi::class.java).getIsAgreeInvite()

    override fun getMyPkSummary() = createService(PkApi::class.java).getMyPkSummary()

    override fun getCanBeInvitedCount() = createService(PkApi::class.java).getCanBeInvitedCount()

    override fun cancelFightPattern() = createService(PkApi::class.java).cancelFightPattern()

    override fun acceptFriendInvite(friendId: String) = createService(PkApi::class.java).acceptFriendInvite(friendId)

    override fun getCanBeInvitedList() = createService(PkApi::class.java).getCanBeInvitedList()

    /**
     * aid and hid are both Ints, so swapping them compiles without error; they are forwarded in
     * this exact order.
     */
    override fun getPullStreamUrl(aid: Int, hid: Int) = createService(PkApi::class.java).getPullStreamUrl(aid,hid)

    override fun searchLiveAnchor(content: String) = createService(PkApi::class.java).searchLiveAnchor(content)

    /**
     * The Boolean is passed through as given; nothing here remembers the chosen setting.
     */
    override fun setIsAgreeInvited(isEnable: Boolean) = createService(PkApi::class.java).setIsAgreeInvited(isEnable)

    override fun joinFightPattern() = createService(PkApi::class.java).joinFightPattern()

    /**
     * invitedUserId is an Int but rivalUserId is a String, which matches the PkApi signature.
     */
    override fun agreeAgainInvite(invitedUserId: Int, rivalUserId: String) = createService(PkApi::class.java).agreeAgainInvite(invitedUserId, rivalUserId)

    /**
     * Page index and size are nullable and passed through as is, with no default page applied
     * here.
     */
    override fun getMyPkList(pageIndex: Int?, pageSize: Int?)= createService(PkApi::class.java).getMyPkList(pageIndex,pageSize)

    /**
     * pkId is the same String id that getPkRankInfo takes.
     */
    override fun setPkHeartBeat(pkId: String) = createService(PkApi::class.java).setPkHeartBeat(pkId)

    override fun rejectFriendInvite(friendId: String) = createService(PkApi::class.java).rejectFriendInvite(friendId)

    /**
     * stopPk and readyToPk both take the invited user's Int id.
     */
    override fun stopPk(invitedUserId: Int) = createService(PkApi::class.java).stopPk(invitedUserId)

    override fun readyToPk(invitedUserId: Int) = createService(PkApi::class.java).readyToPk(invitedUserId)

    /**
     * Reports the same host as EventApiEndpoint, so PK calls and that module's GiftRepository
     * share one base URL.
     */
    override fun getBaseUrl() = "https://eventapi.streamhost.example/"
}
