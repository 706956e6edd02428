/*
 * Always answers the constant "empty" from parseBody, without looking at the body at all.
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;

public class EmptyValueParser extends MessageParser {
    @Override
    protected Object parseBody(String body) {
        return parsePlaceholder(body);
    }

    protected String parsePlaceholder(String body) {
        return "empty";
    }
}
