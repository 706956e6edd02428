/*
 * Placeholder parser: parseBody discards the body, null included, and always hands back the fixed
 * string "empty".
 */
package com.selterel.pkroom.pk.chat.message.parser;

import com.selterel.pkroom.pk.chat.message.MessageParser;

/**
 * 占位的消息解析
 */
public class PlaceholderParser extends MessageParser {
    @Override
    protected Object parseBody(String body) {
        return parsePlaceholder(body);
    }

    protected String parsePlaceholder(String body) {
        return "empty";
    }
}
