/*
 * Renderer for chat type 4 that keeps ChatMessageRenderer's behavior unchanged.
 */
package com.selterel.tga.clean.commonlive.chatlist;

import android.content.Context;

public class OutlineFormatter extends ChatMessageRenderer {

    public OutlineFormatter(Context context, ChatListParams chatListParams) {
        super(context, chatListParams);
    }
}
