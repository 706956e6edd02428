/*
 * Exposes AesKeyHandler.genAesKey as a ByteEncoder that can be injected through its empty @Inject
 * constructor.
 */
package com.selterel.tga.app;

import com.selterel.basedomain.security.sign.ByteEncoder;

import javax.inject.Inject;

public class AesKeyGenerator implements ByteEncoder {

    @Inject
    public AesKeyGenerator() {

    }

    @Override
    public byte[] encode(byte[] plainText) {
        return AesKeyHandler.genAesKey(plainText);
    }
}
