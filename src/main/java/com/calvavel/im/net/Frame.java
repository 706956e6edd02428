/*
 * Holds one IM protocol frame: an operation code, a sequence number and a body kept as UTF-8
 * bytes. The header layout and the operation codes are kept as constants, and FrameCodec turns a
 * frame into the wire format and back.
 */
package com.calvavel.im.net;

import java.nio.charset.Charset;

/**
 * One frame of the IM protocol. On the wire, big-endian:
 * <pre>
 *   packLen   u32   length of the whole frame, header included
 *   headerLen u16   16
 *   ver       u16   1
 *   op        u32   operation (see the OP_ constants)
 *   seq       u32   sequence number
 *   body      packLen - 16 bytes, UTF-8 JSON (may be empty)
 * </pre>
 */
public class Frame {

    /**
     * Bytes before the body: 4 packLen + 2 headerLen + 2 ver + 4 op + 4 seq = 16.
     */
    public static final int HEADER_LENGTH = 16;
    public static final int VERSION = 1;
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** client: heartbeat, empty body */
    public static final int OP_HEARTBEAT = 2;
    /** server: heartbeat answer */
    public static final int OP_HEARTBEAT_REPLY = 3;
    /** client: log in, body {"uid":..,"device":".."} */
    public static final int OP_AUTH = 7;
    /** server: login answer, body {"code":0} when accepted */
    public static final int OP_AUTH_REPLY = 8;
    /** server: a message, body the message JSON, seq its sequence number */
    public static final int OP_MESSAGE = 1025;
    /** client: message seq received and stored, empty body */
    public static final int OP_MESSAGE_ACK = 1026;
    /** server: the unread messages follow again, drop the kept ones */
    public static final int OP_RESEND_UNREAD = 1027;
    /** client: the conversation open on screen, body {"uid":..} (0 for none) */
    public static final int OP_SET_PEER = 1028;

    public final int op;
    /**
     * A long, so the unsigned 32-bit wire value, up to 4294967295, fits without going negative.
     */
    public final long seq;
    public final byte[] body;

    public Frame(int op, long seq, byte[] body) {
        this.op = op;
        this.seq = seq;
        // A null body becomes empty, so body.length and bodyText never see null; a frame built
        // with null encodes as a bare 16-byte header.
        this.body = body == null ? new byte[0] : body;
    }

    public Frame(int op, long seq, String body) {
        this(op, seq, body == null ? null : body.getBytes(UTF8));
    }

    public String bodyText() {
        return new String(body, UTF8);
    }

    @Override
    public String toString() {
        return "Frame{op=" + op + ", seq=" + seq + ", body=" + bodyText() + "}";
    }
}
