/*
 * Starts a stream in up to three chained asynchronous steps and reports a single outcome to a
 * View2. execute runs CreateRoomUseCase. Depending on its result code, the flow either ends at
 * once with onStreamReady and no room info, or calls loadRoomInfo to fetch the room detail. That
 * is followed by loadStreamUrl, which fetches the living-room info for that room id. The result
 * code and room detail are kept in fields between steps, so the final onStreamReady carries the
 * code from the first step. A missing room or stream ends the flow with onError.
 */
package com.selterel.basedomain.biz.presenter;

import com.selterel.basedomain.biz.LivingRoomInfoUseCase;
import com.selterel.basedomain.biz.CreateRoomUseCase;
import com.selterel.basedomain.biz.RoomDetailUseCase;
import com.selterel.basedomain.biz.usecase.Callback2;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RequestParams;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.clean.DetailRoomInfo;

import javax.inject.Inject;

public class StreamStartPresenter extends CompositeUseCase<RequestParams, StreamStartPresenter.View2> {

    public interface View2 extends Callback2 {
        void onStreamReady(int resultCode, LivingRoomInfo liveInfo);

        void onError();
    }

    private LivingRoomInfoUseCase streamUseCase;
    private RoomDetailUseCase roomUseCase;
    private CreateRoomUseCase resultUseCase;

    private DetailRoomInfo roomInfo;
    /**
     * Stays -1 until a create result arrives. Code -100 never lands here, because that branch
     * returns before the assignment.
     */
    private int resultCode = -1;

    @Inject
    public StreamStartPresenter(CreateRoomUseCase resultUseCase,
                                RoomDetailUseCase roomUseCase,
                                LivingRoomInfoUseCase streamUseCase) {
        super(resultUseCase, roomUseCase, streamUseCase);
        this.resultUseCase = resultUseCase;
        this.roomUseCase = roomUseCase;
        this.streamUseCase = streamUseCase;
    }

    @Override
    public void execute(RequestParams request, final View2 callback) {
        super.execute(request, callback);
        resultUseCase.execute(null, new CreateRoomUseCase.Callback2() {
            @Override
            public void onOrderResult(final int code, String orderId) {
                // Checked before resultCode is set, so a -100 result leaves the previous
                // resultCode untouched.
                if (code == -100) {
                    callback.onStreamReady(-100, null);
                    return;
                }

                resultCode = code;
                // Example: code -20 is reported at once as onStreamReady(-20, null). Code 6001, or
                // any unlisted code such as 0, goes on to load the room, and the later
                // onStreamReady carries that same code.
                switch (code) {
                    // these result codes are passed on without loading a stream
                    case -1:
                    case -20:
                    case -2:
                    case -805:
                    case -12:
                    case 9001:
                    case 9002:
                    case 9003:
                        callback.onStreamReady(code, null);
                        break;

                    case 6001:
                    case 6002:
                    case 6003:
                    case 7001:
                    case 7002:
                    case 7003:
                    case 9004:
                        loadRoomInfo();
                        break;

                    default:
                        loadRoomInfo();
                        break;
                }
            }
        });
    }

    private void loadRoomInfo() {
        roomUseCase.execute(null, new RoomDetailUseCase.RoomDetailCallback() {
            @Override
            public void onSuccess(DetailRoomInfo roomDetailInfo) {
                // A null detail or a room id of 0 counts as no room and stops the chain with
                // onError.
                if (roomDetailInfo == null || roomDetailInfo.getRoomId() == 0) {
                    callback.onError();
                } else {
                    // Saved so the stream callback can read the room URL once the second lookup
                    // returns.
                    roomInfo = roomDetailInfo;
                    loadStreamUrl(roomInfo.getRoomId());
                }
            }
        });
    }

    private void loadStreamUrl(int rid) {
        LivingRoomInfoUseCase.Params params = new LivingRoomInfoUseCase.Params(rid, true);
        streamUseCase.execute(params, new LivingRoomInfoUseCase.Callback2() {
            @Override
            public void onSuccess(LivingRoomInfo livingRoomInfo) {
                if (livingRoomInfo != null) {
                    // Copies the room URL from the saved detail into the result before reporting
                    // it together with the stored create code.
                    livingRoomInfo.setUpStreamUrl(roomInfo.getRoomUrl());
                    callback.onStreamReady(resultCode, livingRoomInfo);

                } else {
                    callback.onError();
                }
            }

            // An empty result and a null result both end the flow as onError.
            @Override
            public void onEmpty() {
                callback.onError();
            }
        });
    }
}
