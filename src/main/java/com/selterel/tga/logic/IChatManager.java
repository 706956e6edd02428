/*
 * Declares the contract for a chat manager in a room: send and receive messages, set up per-room
 * data, fetch site-wide chat, and release resources on exit.
 */
package com.selterel.tga.logic;

import java.util.Map;

public class IChatManager {

    public interface IComChatMessage {

        /**
         * 发送聊天消息
         */
        boolean sendMessage(String message);

        /**
         * 聊天收到消息
         */
        void pullMessage(Object message);

        /**
         * 进入直播间时，初始化参数
         */
        void setup(Map<String, Object> datas);

        /**
         * 释放 hander 等
         */
        void release();


        /**
         * 获取全站消息
         */
        void getGloableChat(int rooid, int playid);
    }

}
