/*
 * RxJava map step from a response body to JSON text. The constructor flag chooses plain reading or
 * MessagePack decoding, and finally closes the body on every path.
 */
package com.selterel.basedata.entity.mapper;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessageUnpacker;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Turns a response body into JSON text: a MessagePack body (asked for with format=msgpack) is
 * decoded to its JSON form, any other body is read as it is.
 */
public class MsgPackMapConvert implements Func1<ResponseBody, String> {
    private final boolean msgPack;

    public MsgPackMapConvert(boolean msgPack) {
        this.msgPack = msgPack;
    }

    @Override
    public String call(ResponseBody body) {
        try {
            if (!msgPack) {
                return body.string();
            }
            // Reads the whole body into memory and decodes a single top-level value, which toJson
            // renders as JSON text.
            try (MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(body.bytes())) {
                return unpacker.unpackValue().toJson();
            }
        } catch (IOException e) {
            // Rethrows the checked IOException unchecked, so it reaches the subscriber's onError.
            throw Exceptions.propagate(e);
        } finally {
            body.close();
        }
    }
}
