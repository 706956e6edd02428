/*
 * Generic one-way conversion; MessageDecoder hands out the one from its ParserConfig through
 * getConverter.
 */
package com.selterel.chat.parse;

/**
 * Turns one form of a message into another (e.g. a binary frame into its JSON text).
 */
public interface Converter2<F, T> {

    T convert(F from);
}
