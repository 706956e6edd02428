/*
 * Renderer for chat type 2 that keeps ChatMessageRenderer's behavior unchanged.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;

public class ShadowFormatter extends ChatMessageRenderer {

    public ShadowFormatter(Context context, ChatListParams chatListParams) {
        super(context, chatListParams);
    }
}
