/*
 * parseBody never reads the body and always yields the fixed string "empty", whatever the input.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;

public class EmptyStringParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parsePlaceholder(body);
    }

    protected String parsePlaceholder(String body) {
        return "empty";
    }
}
