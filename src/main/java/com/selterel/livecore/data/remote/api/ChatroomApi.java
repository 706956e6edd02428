/*
 * Retrofit interface for the chat room endpoints: sending a gift, reading one item's inventory,
 * reading the user's own inventory, and reading a gathered gift set for a room. Each call returns
 * an RxJava Observable, so no request is made until something subscribes.
 */
package com.selterel.livecore.data.remote.api;

import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.tga.data.entity.BaseRiskBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChatroomApi {

    /**
     * Each argument becomes a query parameter of the same name. The send result arrives wrapped in
     * a risk envelope, and the repository unwraps it.
     */
    @GET("chatroom/sendgiftv2")
    Observable<BaseRiskBean<SendResult>> sendGift(@Query("consumeType") Object consumeType,
                                         @Query("number") int number,
                                         @Query("roomId") Object roomId,
                                         @Query("sendAll") boolean sendAll,
                                         @Query("sports") Object sports,
                                         @Query("sportsv2") Object sportsv2,
                                         @Query("targetUserId") Object targetUserId,
                                         @Query("type") String type,
                                         @Query("ppvip") String ppvip,
                                         @Query("via") int via);

    /**
     * The response is typed as a String, which leaves any parsing to the caller.
     */
    @GET("chatroom/getiteminventory")
    Observable<String> getItemInventory(@Query("item") String item);

    @GET("chatroom/myinventory")
    Observable<List<Stock>> getMyInventory();

    @GET("chatroom/getpolymer")
    Observable<GatherGifts> getPolymer(@Query("itemName") String itemName, @Query("roomId") int roomId);
}
