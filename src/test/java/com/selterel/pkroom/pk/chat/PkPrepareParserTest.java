/*
 * Checks that PkPrepareParser turns a pkprepare websocket body into a PkPrepareEntity, decrypting
 * its four AES fields and reading the plain ones. Each test builds its JSON body by hand. The
 * secret fields are encrypted with the local encrypt helper, so the parser meets the same Base64
 * ciphertext it would get from the socket. The second test shows that one field failing to decrypt
 * does not stop the others from being read.
 */
package com.selterel.pkroom.pk.chat;

import com.selterel.pkroom.pk.chat.entity.PkPrepareEntity;
import com.selterel.pkroom.pk.chat.entity.TaggedValue;
import com.selterel.pkroom.pk.chat.message.parser.PkPrepareParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The PK websocket's pkprepare: the channel and push addresses come AES-encrypted
 * (AES/ECB/PKCS7Padding, Base64) with the key the PK socket code holds, cut to 16 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class PkPrepareParserTest {

    @Test
    public void decryptsTheChannelAndPushAddresses() throws Exception {
        // The key passed to encrypt is 16 UTF-8 bytes, so SecretKeySpec yields an AES-128 key. The
        // assertions below pass only if the parser decrypts with this same key.
        String body = "{\"type\":\"pkprepare\",\"msg\":{\"pkId\":7,\"mainUserId\":1002,\"rivalRoomId\":2002,"
                + "\"inviteType\":\"1\",\"channelNameAES\":\"" + encrypt("pk7", "AES_KEY_PLACEHOL") + "\","
                + "\"channelKeyAES\":\"" + encrypt("k3y", "AES_KEY_PLACEHOL") + "\","
                + "\"pushMergeUrlAES\":\"" + encrypt("rtmp://h/live/pk-2001-2002", "AES_KEY_PLACEHOL") + "\","
                + "\"pushOriginUrlAES\":\"" + encrypt("rtmp://h/live/2001", "AES_KEY_PLACEHOL") + "\","
                + "\"user\":{\"uid\":1002,\"username\":\"Anchor Two\",\"newGrade\":3}}}";

        // parse takes the type tag and the raw body and returns the entity wrapped in a
        // TaggedValue, hence the cast of getData.
        TaggedValue value = new PkPrepareParser().parse("pkprepare", body);
        PkPrepareEntity prepare = (PkPrepareEntity) value.getData();

        assertEquals("pk7", prepare.getChannelName());
        assertEquals("k3y", prepare.getChannelKey());
        assertEquals("rtmp://h/live/pk-2001-2002", prepare.getPushMergeUrl());
        assertEquals("rtmp://h/live/2001", prepare.getPushOriginUrl());
        assertEquals(7, prepare.getPkId());
        assertEquals(2002, prepare.getRivalRoomId());
        assertEquals("Anchor Two", prepare.getUser().getUsername());
    }

    @Test
    public void aFieldEncryptedWithAnotherKeyStaysEmptyWhileTheRestIsRead() throws Exception {
        // This body has no type and no user. Its channelNameAES is encrypted with a different
        // 16-character key, so decrypting it with the parser's key cannot give the plain text
        // back.
        String body = "{\"msg\":{\"pkId\":8,\"channelNameAES\":\"" + encrypt("pk8", "REPLACE_WITH_KEY") + "\"}}";

        PkPrepareEntity prepare = (PkPrepareEntity) new PkPrepareParser().parse("pkprepare", body).getData();

        // The failed field comes back null rather than throwing, and pkId from the same msg object
        // is still read.
        assertNull(prepare.getChannelName());
        assertEquals(8, prepare.getPkId());
    }

    /**
     * Returns the Base64 text of the UTF-8 bytes of text, encrypted with AES in ECB mode (no IV).
     * init throws unless the key is 16, 24 or 32 bytes long.
     */
    private static String encrypt(String text, String key) throws Exception {
        // PKCS#5 and PKCS#7 padding are the same for AES's 16-byte blocks
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
