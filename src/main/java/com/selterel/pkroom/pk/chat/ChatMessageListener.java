/*
 * Receives each parsed TaggedValue on the ChatDispatcher's Handler thread.
 */
package com.selterel.pkroom.pk.chat;

import com.selterel.pkroom.pk.chat.entity.TaggedValue;

public interface ChatMessageListener {

    void onMessage(TaggedValue taggedValue);
}
