package com.selterel.basedomain.codec;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MD5EncryptorTest {

    @Test
    public void givesTheLowerCaseHexDigestOfTheUtf8Text() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Encryptor.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Encryptor.md5(""));
    }
}
