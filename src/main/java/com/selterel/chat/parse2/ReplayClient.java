/*
 * Pollable that replays room history. start builds a HistoryFetcher from the room's start time and
 * subscribes to it, and each string the fetcher emits is wrapped in a Message2 and handed to the
 * parser. stop unsubscribes the fetcher.
 */
package com.selterel.chat.parse2;

import android.util.Log;

import com.selterel.chat.NetworkClient;
import com.selterel.chat.Pollable;
import com.selterel.chat.RoomProvider;
import com.selterel.chat.parse.Message2;
import com.selterel.chat.subscribe.EmptySubscriber;

public class ReplayClient implements Pollable {
    private com.selterel.chat.parse.MessageParser parser;
    private static final String TAG = ReplayClient.class.getSimpleName();
    private HistoryFetcher fetcher;
    private RoomProvider roomInfo;
    private NetworkClient networkClient;

    public ReplayClient(com.selterel.chat.parse.MessageParser parser) {
        this.parser = parser;
    }

    @Override
    public void setRoomInfo(RoomProvider roomInfo) {
        this.roomInfo = roomInfo;
    }

    @Override
    public void setNetworkClient(NetworkClient networkClient) {
        this.networkClient = networkClient;
    }

    @Override
    public void start() {
        // Without room info start does nothing. setNetworkClient must also come first, because the
        // fetcher calls networkClient.getApi.
        if (roomInfo != null) {
            fetcher = new HistoryFetcher(networkClient, roomInfo, roomInfo.getStartTime());
            startFetch(fetcher);
        }
    }

    private void startFetch(HistoryFetcher historyFetcher) {
        // onNext is called from ReplayTask.run as each paced message comes due.
        historyFetcher.subscribe(new EmptySubscriber<String>() {
            @Override
            public void onNext(String s) {
                Log.e(TAG, "startParse" + s);
                Message2 message2 = new Message2();
                message2.payload = s;
                if (parser != null) {
                    parser.enqueue(message2);
                }
            }

            // The fetcher's unsubscribe reaches this through its composite, so stopping the
            // fetcher is what closes the parser.
            @Override
            public void unsubscribe() {
                if (parser != null) {
                    parser.close();
                }
            }
        });
    }


    @Override
    public void stop() {
        // Before start, or after a start without room info, there is no fetcher and nothing
        // happens.
        if (fetcher != null) {
            fetcher.unsubscribe();
        }
    }

    @Override
    public void release() {

    }

}
