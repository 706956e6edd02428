/*
 * Converts Frames to and from the big-endian wire layout. encode builds the whole frame in one
 * buffer, write sends it with one write and a flush, and read takes a header and then exactly the
 * body length from the stream.
 */
package com.calvavel.im.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Writes and reads {@link Frame}s on a stream.
 */
public class FrameCodec {

    public static byte[] encode(Frame frame) {
        // ByteBuffer is big-endian by default, which matches the wire order; a 5-byte body gives a
        // 21-byte array whose first field is 21.
        ByteBuffer buffer = ByteBuffer.allocate(Frame.HEADER_LENGTH + frame.body.length);
        buffer.putInt(Frame.HEADER_LENGTH + frame.body.length);
        buffer.putShort((short) Frame.HEADER_LENGTH);
        buffer.putShort((short) Frame.VERSION);
        buffer.putInt(frame.op);
        // Only the low 32 bits of seq go out; read turns them back into a non-negative long.
        buffer.putInt((int) frame.seq);
        buffer.put(frame.body);
        return buffer.array();
    }

    public static void write(OutputStream out, Frame frame) throws IOException {
        out.write(encode(frame));
        out.flush();
    }

    /**
     * Reads the next whole frame, however the bytes arrive. EOFException at the end of the stream.
     */
    public static Frame read(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        // Masking keeps a length above 2^31 positive instead of letting it sign-extend.
        long packLength = data.readInt() & 0xffffffffL;
        int headerLength = data.readUnsignedShort();
        data.readUnsignedShort(); // version
        int op = data.readInt();
        long seq = data.readInt() & 0xffffffffL;
        // a longer header than known carries fields this client skips
        skipFully(data, headerLength - Frame.HEADER_LENGTH);
        byte[] body = new byte[(int) (packLength - headerLength)];
        data.readFully(body);
        return new Frame(op, seq, body);
    }

    private static void skipFully(DataInputStream in, int count) throws IOException {
        while (count > 0) {
            int skipped = in.skipBytes(count);
            if (skipped <= 0) {
                throw new EOFException();
            }
            count -= skipped;
        }
    }
}
