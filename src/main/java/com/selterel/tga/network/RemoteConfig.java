/*
 * Holds streaming tuning values as static fields with built-in defaults and overwrites them from a
 * remote key/value list. loadConfig requests the list asynchronously through RoomApiClient, and on
 * success parses each recognised key's value into its field. Readers therefore see the defaults
 * until the response arrives and the updated values afterwards. A failed request leaves every
 * field unchanged.
 */
package com.selterel.tga.network;

import com.selterel.tga.R;
import com.selterel.tga.app.App;
import com.selterel.tga.db.StreamConfig;
import com.selterel.tga.json.AnalyticsCallback;
import com.selterel.tga.json.RoomApiClient;

import java.util.ArrayList;

import retrofit2.Response;

public class RemoteConfig {

    static String digitPattern = "\\d+";
    static String unusedText = "";
    static String keyValuePattern = "([a-z]+)=(\\d+)";
    static String unusedTextTwo = "";
    static String unusedTextThree = "";

    public static int reconnectInterval = 3;    //推流断开重试时间间隔
    public static int reconnectNum = 40;           //推流断开重连次数
    public static int audioMinFps = 0;
    public static int videoMinFps = 5;
    public static int endLiveUnqualifiedLimit = 6;
    public static int netSamplingNum = 6;
    public static int netSamplingInterval = 5;
    public static int  pushStreamSendTime = 30;
    public static int  pushStreamReceiveTime = 30;
    /**
     * Read from resources when the class is first loaded, so App.getInstance() must already be
     * available the first time RemoteConfig is touched.
     */
    public static String liveWarmingTip = App.getInstance().getResources().getString(R.string.live_warming_tip);

    public static void loadConfig() {

        RoomApiClient.getInstance().fetchConfig(new AnalyticsCallback<ArrayList<StreamConfig>>() {

            @Override
            public void onSuccess(ArrayList<StreamConfig> streamConfigList, Response response) throws Exception {
                // Calling super first keeps the session-header handling and the success event for
                // this request.
                super.onSuccess(streamConfigList, response);
                int configCount =  streamConfigList.size();
                for (int itemPosition = 0; itemPosition < configCount; itemPosition++) {
                    StreamConfig streamConfig = streamConfigList.get(itemPosition);
                    String key = streamConfig.getKey();
                    String configValue = streamConfig.getValue();
                    // A null key ends the loop rather than skipping the entry: for keys
                    // [reconnect_num, null, video_min_fps], only reconnect_num is applied.
                    if (key == null) {
                        break;
                    }
                    if (key.equals("reconnect_interval")) {
                        // A non-numeric value throws NumberFormatException and a null value throws
                        // NullPointerException out of onSuccess; entries applied earlier stay
                        // applied and later ones are skipped.
                        reconnectInterval = Integer.valueOf(configValue.toString());
                    } else if (key.equals("reconnect_num")) {
                        reconnectNum = Integer.valueOf(configValue.toString());
                    } else if (key.equals("audio_min_fps")) {
                        audioMinFps = Integer.valueOf(configValue.toString());
                    } else if (key.equals("video_min_fps")) {
                        videoMinFps = Integer.valueOf(configValue.toString());
                    } else if (key.equals("endlive_unqualified_limit")) {
                        endLiveUnqualifiedLimit = Integer.valueOf(configValue.toString());
                    } else if (key.equals("net_sampling_num")) {
                        netSamplingNum = Integer.valueOf(configValue.toString());
                    } else if (key.equals("net_sampling_interval")) {
                        netSamplingInterval = Integer.valueOf(configValue.toString());
                    } else if(key.equals( "pushstream_send_time")){
                        pushStreamSendTime = Integer.valueOf(configValue.toString());
                    } else if(key.equals( "pushstream_receive_time")){
                        pushStreamReceiveTime = Integer.valueOf(configValue.toString());
                    } else if(key.equals( "live_warming_tip" )){
                        // The tip text is stored as given, with no parsing, and may be null.
                        liveWarmingTip = configValue;
                    }
                }
            }

            @Override
            public void onFailure(int code, Object errorMessage) throws Exception {
                // Only forwards to the base class, which sends the failure event; the defaults
                // remain in effect.
                super.onFailure(code, errorMessage);
            }

        });
    }
}
