/*
 * Placeholder parser whose parseBody ignores the body, even null, and always returns the fixed
 * string "empty".
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;

/**
 * 占位的消息解析
 */
public class EmptyMessageParser extends MessageParser {

    @Override
    protected Object parseBody(String body) {
        return parsePlaceholder(body);
    }

    protected String parsePlaceholder(String body) {
        return "empty";
    }
}
