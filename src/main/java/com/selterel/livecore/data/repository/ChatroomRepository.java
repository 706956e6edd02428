/*
 * Implements the gift repository over the chat room Retrofit service rooted at the gift API URL.
 * Sending a gift unwraps the risk envelope into its data and copies the envelope's code into that
 * result. The inventory and gathered-gift calls pass the service stream through unchanged.
 */
package com.selterel.livecore.data.repository;

import com.selterel.livearch.core.ServerConfig;
import com.selterel.livearch.module.RetrofitModule;
import com.selterel.livecore.data.remote.api.ChatroomApi;
import com.selterel.livecore.domain.entity.gift.GatherGifts;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.entity.gift.Stock;
import com.selterel.livecore.domain.repository.GiftRepository;
import com.selterel.tga.data.entity.BaseRiskBean;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class ChatroomRepository extends RetrofitModule implements GiftRepository {
    private ChatroomApi chatroomApi = createService(ChatroomApi.class);


    @Override
    public Observable<SendResult> sendGift(Object consumeType, int number, Object roomId, boolean sendAll,
                                  Object sports, Object sportsv2,
                                  Object targetUserId, String type, String ppvip, int via) {
        return getChatroomApi().sendGift(consumeType, number, roomId, sendAll,
                sports, sportsv2, targetUserId, type, ppvip, via)
                .map(new Function<BaseRiskBean<SendResult>, SendResult>() {
                    @Override
                    public SendResult apply(@NonNull BaseRiskBean<SendResult> response) throws Exception {
                        // Copying the code onto the data object lets callers that read only
                        // SendResult still see the server's status. If apply throws, for example
                        // because a response has no data, the error reaches subscribers through
                        // the stream.
                        SendResult result = response.getData();
                        result.setResult(response.getCode());
                        return result;
                    }
                });
    }

    @Override
    public Observable<String> fetchGiftInfo(String giftVersion) {
        // The gift version string is sent as the item query parameter.
        return createService(ChatroomApi.class).getItemInventory(giftVersion);
    }

    @Override
    public Observable<List<Stock>> fetchStock() {
        return createService(ChatroomApi.class).getMyInventory();
    }

    @Override
    public Observable<GatherGifts> fetchGatherGifts(String type, int roomId) {
        // The type string is sent as the itemName query parameter, together with the room id.
        return getChatroomApi().getPolymer(type, roomId);
    }

    private ChatroomApi getChatroomApi() {
        return createService(ChatroomApi.class);
    }

    @Override
    protected String getBaseUrl() {
        return ServerConfig.Urls.giftApiUrl;
    }
}
