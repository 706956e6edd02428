/*
 * Wraps a numeric event type and a Bundle of arguments as an event that travels through the
 * GetRoomItemConfigs view model. The factory methods store their argument under a fixed key per
 * type: showUserGift (2) posts its event directly, while fromRoomGifts (3), fromFreeGift (4) and
 * fromPolymerGift (6) only return the event for the caller to post. Receivers register through
 * observeEvents, which uses the same view model lookup, and must read type to know which key the
 * bundle holds.
 */
package com.selterel.livecore.gift

import android.content.Context
import android.os.Bundle
import com.selterel.livearch.viewmodel.ResultCallback
import com.selterel.livearch.viewmodel.ViewModelUtils
import com.selterel.livecore.domain.entity.gift.Gifts
import com.selterel.livecore.domain.entity.gift.RoomGifts
import java.io.Serializable

class GiftArgs(type: Int, args: Bundle) {

    /**
     * The constructor takes a non-null Int, yet the property is exposed as nullable, so readers
     * must handle null.
     */
    val type: Int? = type

    val args: Bundle? = args

    companion object Factory {

        fun showUserGift(context: Context?, userId: String?, userName: String?) {
            val newArgs = Bundle()
            newArgs.putString("userId", userId)
            newArgs.putString("userName", userName)
            val userGifts = GiftArgs(2, newArgs)
            // Because of the safe call, the event is silently dropped if no view model is obtained
            // for this context.
            ViewModelUtils.obtainViewModel(context, GetRoomItemConfigs::class.java)?.postEventValue(userGifts)
        }

        fun fromRoomGifts(roomGifts: RoomGifts): GiftArgs {
            val args = Bundle()
            // The cast throws ClassCastException at runtime if the RoomGifts instance is not
            // Serializable.
            args.putSerializable("roomGifts", roomGifts as Serializable)
            return GiftArgs(3, args)
        }

        fun fromFreeGift(freeGift: Gifts): GiftArgs {
            val args = Bundle()
            args.putSerializable("freeGift", freeGift as Serializable)
            return GiftArgs(4, args)
        }

        fun fromPolymerGift(polymerGift: Gifts): GiftArgs {
            val args = Bundle()
            args.putSerializable("polymerGift", polymerGift as Serializable)
            return GiftArgs(6, args)
        }

        fun observeEvents(context: Context?, callback: ResultCallback<GiftArgs>?) {
            ViewModelUtils.obtainViewModel(context, GetRoomItemConfigs::class.java)
                    ?.observeEvents(context, callback)
        }
    }
}
