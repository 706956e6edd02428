/*
 * Decodes a whole GIF into a list of Bitmaps, one per image block. read buffers the stream, parses
 * the header, then walks the blocks with the position cursor: a graphic control extension sets the
 * pending disposal value and the delay, other extensions are skipped, and each image descriptor is
 * wrapped with the header into a one-frame GIF that BitmapFactory decodes. Each decoded frame is
 * drawn over the previous result and stored with its delay. getFrame only reads the stored list,
 * so read must finish before frames are requested.
 */
package com.selterel.pkroom.pk.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoder {

    private static final String TAG = GifDecoder.class.getSimpleName();
    private final GifDecoder decoder = this;
    // GIF Data
    protected int frameWidth; // full image width
    protected int frameHeight; // full image height
    /**
     * Result code returned by read: 0 after reset, 2 when read was given a null stream.
     */
    protected int status;
    /**
     * Last composited frame; clearPending copies it into previousFrame so that the next frame is
     * drawn on top of it.
     */
    protected Bitmap currentFrame;
    protected Bitmap previousFrame;
    protected ArrayList<Frame> frames; // frames read from current file
    /**
     * Number of image blocks seen so far; getFrame wraps indices by it and returns null while it
     * is 0.
     */
    protected int frameCount;
    /**
     * Holds the disposal value of the latest graphic control extension, with 0 stored as 1, until
     * clearPending moves it to disposalMethod.
     */
    protected int pendingDelay = 0; // current image disposal method
    protected int disposalMethod = 0;
    protected int delayTime = 0; // delay of the current frame, in milliseconds
    private GifHeader header;
    /**
     * Kept for every later frame until another control extension replaces it, so renderFrame
     * reuses it for frames that have no control block of their own.
     */
    private GraphicControlBlock graphicControl;
    private ImageFrame imageDescriptor;
    /**
     * Byte offset into the buffered GIF; every parsed block advances it by its own length.
     */
    private int position = 0;

    public Bitmap getFirstFrame() {
        return getFrame(0);
    }

    /**
     * Gets the image contents of frame n
     *
     * @param n - 位置
     * @return Bitmap
     * @category GifDecoder - public
     */
    public Bitmap getFrame(int n) {
        Bitmap im = null;
        if (frameCount <= 0) return null;
        // With 4 frames, n = 6 returns frame 2; a negative n stays negative after % and is not
        // wrapped.
        n = n % frameCount;
        im = frames.get(n).bitmap;

        return im;
    }

    /**
     * Read GIF file from stream
     *
     * @param is
     * @return int
     * @category GifDecoder - public
     */
    public int read(InputStream is) throws IOException {
        // Stays 1 when the first three bytes are not "GIF", so that case returns 1 with no frames;
        // in every other case status is returned.
        int read = 1;
        reset();

        if (is != null) {
            // The whole stream is read into memory and closed before any parsing starts.
            byte[] gif = readStream(is);
            try {
            header = new GifHeader(gif, position);
            position += header.length;

            /**
             * End File Identifier - 1 byte Required. Must be ";" (0x3B).
             */
            frameWidth = header.getWidth();
            frameHeight = header.getHeight();

            if (!header.getSignature().equals("GIF")) return read;

            // Loops until the trailer byte 0x3B. 0x2C starts an image, 0x21 starts an extension
            // whose label is the next byte, and any other byte throws IOException. Frames decoded
            // before a failure stay in frames.
            while (gif[position] != 0x3B) {

                if (gif[position] == 0x2C) { // image separator
                    imageDescriptor = new ImageFrame(gif, position);
                    position += imageDescriptor.length;


                    // frameCount is raised before rendering, so it already counts the frame being
                    // decoded.
                    frameCount++;

                    currentFrame = renderFrame();

                    if (disposalMethod > 0) {
                        if (disposalMethod == 3) {
                            int n = frameCount - 2;
                            if (n > 0) {
                                previousFrame = getFrame(n - 1);
                            } else {
                                previousFrame = null;
                            }
                        }
                    }
                    // add to frames list
                    frames.add(new Frame(currentFrame, delayTime));

                    // This also resets delayTime, so a frame with no control extension of its own
                    // gets a delay of 0.
                    clearPending();

                } else if (gif[position] == 0x21) { // extension introducer
                    if (gif[position + 1] == (byte) 0xF9) { // graphic control extension block (GCE)
                        graphicControl = new GraphicControlBlock(gif, position);
                        position += graphicControl.length;

                        pendingDelay = this.graphicControl.getDisposalMethod();
                        if (pendingDelay == 0) {
                            pendingDelay = 1;
                        }
                        // The delay field counts hundredths of a second: a value of 5 becomes 50
                        // ms.
                        delayTime = this.graphicControl.getDelayTime() * 10;
                    } else if (gif[position + 1] == (byte) 0xFF) { // application extension block
                        // Application, comment and plain text blocks are parsed only to learn
                        // their length, then skipped.
                        ApplicationBlock application = new ApplicationBlock(gif, position);
                        position += application.length;

                    } else if (gif[position + 1] == (byte) 0xFE) { // comment block
                        CommentBlock comment = new CommentBlock(gif, position);
                        position += comment.length;

                    } else if (gif[position + 1] == 0x01) { // plain text block
                        PlainTextBlock plaintext = new PlainTextBlock(gif, position);
                        position += plaintext.length;

                    } else {
                        throw new IOException();
                    }
                } else {
                    throw new IOException();
                }
            }
            } catch (IndexOutOfBoundsException e) {
                // Reading past the end of the buffer, as a truncated file does, surfaces to the
                // caller as IOException.
                throw new IOException(e);
            }
        } else {
            status = 2;
        }
        read = status;

        return read;
    }

    /**
     * Resets global variables between image decodings
     *
     * @category GifDecoder - protected
     */
    protected void reset() {
        // Drops the frames and counts from any earlier read, so getFrame returns null until a new
        // frame is decoded.
        status = 0;
        frameCount = 0;
        frames = new ArrayList<Frame>();
    }

    /**
     * Resets frame state for reading next image.
     *
     * @category GifDecoder - protected
     */
    protected void clearPending() {
        disposalMethod = pendingDelay;
        previousFrame	= currentFrame;

        pendingDelay = 0;
        delayTime = 0;
    }

    /**
     * Builds a standalone one-frame GIF from the header bytes (signature, screen descriptor and
     * global color table), the current control block if there is one, the image block and a 0x3B
     * trailer, then decodes it and draws it over previousFrame. If decoding yields nothing it
     * returns previousFrame, and null when there is no previous frame either.
     */
    @SuppressLint("NewApi")
    private Bitmap renderFrame() {
        Bitmap result;
        ByteArrayOutputStream renderedImage = new ByteArrayOutputStream();
        try {
            renderedImage.write(header.data);
            if (graphicControl != null) {
                // getLeft and getTop read offsets 5 to 8 of the image descriptor, which hold the
                // image width and height, so this branch runs when the frame size differs from the
                // screen size. The transparency bit is then set in the shared control block, which
                // later frames also write out.
                if (frameWidth != imageDescriptor.getLeft()
                        || frameHeight != imageDescriptor.getTop()) {
                    if (graphicControl.getTransparentFlag() == 0) {
                        graphicControl.forceTransparency();
                    }
                }
                renderedImage.write(graphicControl.data);
            }
            renderedImage.write(imageDescriptor.data);
            renderedImage.write(0x3B);
            // end terminator
            renderedImage.flush();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable=true;
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            result = BitmapFactory.decodeStream(new BufferedInputStream(
                    new ByteArrayInputStream(renderedImage.toByteArray())));
            if (result != null) {
                if (previousFrame != null) {
                    // The composite is a new screen-sized RGB_565 bitmap: previousFrame is drawn
                    // first and the new frame goes on top at the origin.
                    Bitmap temp = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(temp);
                    canvas.drawBitmap(previousFrame, 0, 0, null);
                    canvas.drawBitmap(result, 0, 0, null);
                    return temp;
                } else {
                    return result;
                }
            } else {
                if (previousFrame != null) {
                    return previousFrame;
                } else {
                    return null;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                renderedImage.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when an IOException was caught, which leaves this frame null.
        return null;
    }

    /**
     * Uppercase hex, padded on the left with zeros or cut to its last length digits: toHex(9, 2)
     * is "09" and toHex(0x1F5, 2) is "F5".
     */
    public static String toHex(int value, int length) {
        String hex = Integer.toHexString(value).toUpperCase();

        while (hex.length() < length) {
            hex = "0" + hex;
        }
        if (hex.length() > length) {
            hex = hex.substring(hex.length() - length);
        }
        return hex;
    }

    /**
     * Copies the stream into memory in 1 KB chunks and closes it after end of stream; a read error
     * propagates without the close.
     */
    public static byte[] readStream(InputStream is) throws IOException, OutOfMemoryError {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    /**
     * Fixed 8-byte graphic control extension: introducer, label, block size, packed byte, two-byte
     * delay, transparent index and terminator.
     */
    private class GraphicControlBlock {
        public int length;
        public byte[] data;

        public GraphicControlBlock(byte[] gif, int position) {
            length = 8;
            data = new byte[length];
            System.arraycopy(gif, position, data, 0, length);
        }

        public int getReservedBits() {
            // The packed byte at offset 3 holds the reserved bits 7-5, the disposal bits 4-2, the
            // user input bit 1 and the transparency bit 0.
            return (data[3] & 0xE0) >> 5;
        }

        public int getDisposalMethod() {
            return (data[3] & 0x1C) >> 2;
        }

        public int getUserInputFlag() {
            return (data[3] & 0x02) >> 1;
        }

        public int getTransparentFlag() {
            return data[3] & 0x01;
        }

        public int getDelayTime() {
            // Little-endian: the bytes 0x0A 0x00 give 10.
            return ((data[4] & 0xff) + ((data[5] & 0xff) << 8));
        }

        public void forceTransparency() {
            // The packed byte is rewritten with bit 0 always set.
            int myData = getReservedBits() | getDisposalMethod() | getUserInputFlag() | 1;
            // 要把变量myData转16进制，然后再转10进制
            data[3] = (byte) Integer.parseInt(toHex(myData, 2), 16);
        }
    }

    /**
     * The length covers the 14 fixed bytes plus every size-prefixed data sub-block up to the zero
     * terminator: with one sub-block of size 3 it is 14 + 1 + 3 + 1 = 19.
     */
    private class ApplicationBlock {
        public int length;
        public byte[] data;

        public ApplicationBlock(byte[] gif, int position) {
            length = 14;
            int _count = gif[length + position] & 0xff;
            length += 1;
            while (_count != 0) {
                length += _count;
                _count = gif[length + position] & 0xff;
                length += 1;
            }
            data = new byte[length];
            System.arraycopy(gif, position, data, 0, length);
        }
    }

    /**
     * Same sub-block walk as the application block, after the 2 fixed bytes, introducer and label.
     */
    private class CommentBlock {
        public int length;
        public byte[] data;

        public CommentBlock(byte[] gif, int position) {
            length = 2;
            int _count = gif[length + position] & 0xff;
            length += 1;
            while (_count != 0) {
                length += _count;
                _count = gif[length + position] & 0xff;
                length += 1;
            }
            data = new byte[length];
            System.arraycopy(gif, position, data, 0, length);
        }
    }

    /**
     * Same sub-block walk after 15 fixed bytes: introducer, label, the block size byte and its 12
     * parameter bytes.
     */
    private class PlainTextBlock {
        public int length;
        public byte[] data;

        public PlainTextBlock(byte[] gif, int position) {
            length = 15;
            int _count = gif[length + position] & 0xff;
            length += 1;
            while (_count != 0) {
                length += _count;
                _count = gif[length + position] & 0xff;
                length += 1;
            }
            data = new byte[length];
            System.arraycopy(gif, position, data, 0, length);
        }
    }

    /**
     * The 10-byte image descriptor, then the local color table when bit 7 of the packed byte at
     * offset 9 is set, then the LZW minimum code size byte and the data sub-blocks.
     */
    private class ImageFrame {
        public int length;
        public byte[] data;

        public ImageFrame(byte[] gif, int position) {
            length = 10;

            boolean localColorTableFlag = (gif[position + 9] & 0x80) == 0 ? false : true;
            // The low three bits N give 2^(N+1) entries of 3 bytes each: N = 7 means 256 entries,
            // or 768 bytes.
            int localColorTableSize = (int) (Math.pow(2, ((gif[position + 9] & 0x07) + 1)));
            if (localColorTableFlag) {
                length += 3 * localColorTableSize;
            }
            length += 1;
            int _count = gif[length + position] & 0xff;
            length += 1;
            while (_count != 0) {
                length += _count;
                _count = gif[length + position] & 0xff;
                length += 1;
            }

            data = new byte[length];
            System.arraycopy(gif, position, data, 0, length);
        }

        /**
         * Little-endian value at offsets 5 and 6, which is the image width in the descriptor
         * layout; getTop likewise reads the height at offsets 7 and 8.
         */
        public int getLeft() {
            return (data[5] & 0xff) + ((data[6] & 0xff) << 8);
        }

        public int getTop() {
            return (data[7] & 0xff) + ((data[8] & 0xff) << 8);
        }
    }

    /**
     * @category GifDecoder.GifFrame - public
     */
    private static class Frame {
        /**
         * Delay in milliseconds, as read computes it from the control extension.
         */
        public int delay;
        public Bitmap bitmap;

        public Frame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

    /**
     * The 13-byte header (signature, version and logical screen descriptor), plus the global color
     * table, sized from the packed byte at offset 10 in the same way as a local one.
     */
    private class GifHeader {
        public int length;
        public byte[] data;

        public GifHeader(byte[] gif, int position) {
            boolean globalColorTableFlag = (gif[position + 10] & 0x80) == 0 ? false : true;
            int globalColorTableSize = (int) (Math.pow(2, ((gif[position + 10] & 0x07) + 1)));

            length = 13;
            if (globalColorTableFlag) {
                length += 3 * globalColorTableSize;
            }
            data = new byte[length];
            System.arraycopy(gif, position, data, 0, length);
        }

        public String getSignature() {
            // Decoded with the platform default charset; read compares the result with "GIF".
            return new String(data, 0, 3);
        }

        public int getWidth() {
            // Little-endian: the bytes 0x40 0x01 give 320.
            return (data[6] & 0xff) + ((data[7] & 0xff) << 8);
        }

        public int getHeight() {
            return (data[8] & 0xff) + ((data[9] & 0xff) << 8);
        }
    }
}
