/*
 * Holds a VipUseCase for the chat renderers; nothing in this class reads it.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import com.selterel.basedomain.biz.vip.VipUseCase;

public class ChatListParams {

    private VipUseCase repository;

    public ChatListParams(VipUseCase repository) {
        this.repository = repository;
    }
}
