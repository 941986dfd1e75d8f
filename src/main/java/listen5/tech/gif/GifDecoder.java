/*
 * Decodes a GIF by reading the whole file into memory and then walking its blocks. After the
 * header, the screen size and the optional global color table, a loop reads image blocks (0x2c)
 * and extensions (0x21) and stops at any other byte. A graphic control extension sets the
 * disposal, delay and transparent index for the next image only. Each image is LZW-decoded, drawn
 * onto the shared screen buffer, saved as a full-screen Bitmap with its delay, and then disposed.
 * Running past the end of the data throws IndexOutOfBoundsException, which read catches so that
 * frames already decoded are kept.
 */
package listen5.tech.gif;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import listen5.tech.util.Logger;

/**
 * Decodes a GIF87a/GIF89a file into full-screen ARGB frames, each composed over the previous one
 * as its disposal method says.
 */
public class GifDecoder {
    /**
     * The values read returns.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    private byte[] data;
    private int pos;
    private int width;
    private int height;
    /**
     * One ARGB value per pixel of the logical screen, row by row, at index y * width + x. It
     * carries over from frame to frame, so each image is drawn over what came before.
     */
    private int[] screen;
    private int[] globalTable;
    private int background;
    private int disposal;
    private int delay;
    private int transparentIndex;
    private List<Bitmap> frames = new ArrayList<Bitmap>();
    private List<Integer> delays = new ArrayList<Integer>();

    /**
     * The copy loop ends when read returns -1 at end of file, and any IOException, including a
     * missing file, gives STATUS_OPEN_ERROR. After that, data that ends early still returns
     * STATUS_OK if at least one frame was decoded.
     */
    public int read(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            data = out.toByteArray();
        } catch (IOException e) {
            Logger.log(e);
            return STATUS_OPEN_ERROR;
        }
        try {
            return decode();
        } catch (IndexOutOfBoundsException e) {
            Logger.log(e);
            return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
        }
    }

    // milliseconds of the first frame
    public int getDelay() {
        // Returns only the first frame's delay, or 0 when there are no frames.
        return delays.isEmpty() ? 0 : delays.get(0);
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }

    private int decode() {
        // A file shorter than six bytes makes this constructor throw a
        // StringIndexOutOfBoundsException, which read catches and reports as a format error.
        String signature = new String(data, 0, 6);
        if (!signature.equals("GIF87a") && !signature.equals("GIF89a")) {
            return STATUS_FORMAT_ERROR;
        }
        pos = 6;
        // Both sizes are little-endian 16-bit values.
        width = readShort();
        height = readShort();
        // Bit 0x80 of this byte marks a global color table. Its low three bits n give 2 << n
        // entries: n = 0 gives 2 and n = 7 gives 256.
        int packed = readByte();
        background = readByte();
        // Skips the pixel aspect ratio byte.
        pos++;
        if ((packed & 0x80) != 0) {
            globalTable = readColorTable(2 << (packed & 7));
        }
        screen = new int[width * height];
        // With no graphic control extension, an image has disposal 0, a delay of 0 and no
        // transparent color.
        disposal = 0;
        delay = 0;
        transparentIndex = -1;
        // The trailer byte 0x3b, like any other unknown byte, ends the loop.
        while (pos < data.length) {
            int code = readByte();
            if (code == 0x2c) {
                readImage();
            } else if (code == 0x21) {
                readExtension();
            } else {
                break;
            }
        }
        return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
    }

    /**
     * For a graphic control extension (0xf9), the block size byte is skipped, the disposal is bits
     * 2-4 of the packed byte, and the delay in hundredths of a second becomes milliseconds (5
     * becomes 50). The transparent index counts only when bit 0 is set. skipBlocks then reads the
     * zero terminator, or for any other extension skips all of its sub-blocks.
     */
    private void readExtension() {
        int label = readByte();
        if (label == 0xf9) {
            pos++;
            int packed = readByte();
            disposal = (packed >> 2) & 7;
            delay = readShort() * 10;
            int index = readByte();
            transparentIndex = (packed & 1) != 0 ? index : -1;
        }
        skipBlocks();
    }

    private void readImage() {
        int left = readShort();
        int top = readShort();
        int w = readShort();
        int h = readShort();
        int packed = readByte();
        // A local table takes the place of the global one for this image only; if neither exists,
        // table is null and no pixel is drawn.
        int[] table = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : globalTable;
        byte[] indices = readLzw(w * h);
        // Disposal 3 needs the screen as it was before this image, so a copy is taken before
        // drawing.
        int[] previous = disposal == 3 ? screen.clone() : null;
        boolean interlaced = (packed & 0x40) != 0;
        // i counts decoded rows and line is the row they land on. Interlaced rows arrive in four
        // passes: start 0 step 8, start 4 step 8, start 2 step 4, start 1 step 2. With h = 10 the
        // order is 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        int pass = 0, step = interlaced ? 8 : 1, line = 0;
        int[] passStarts = {0, 4, 2, 1}, passSteps = {8, 8, 4, 2};
        for (int i = 0; i < h; i++) {
            int y = top + line;
            // Rows and columns beyond the logical screen are clipped.
            if (y < height) {
                for (int x = 0; x < w && left + x < width; x++) {
                    int index = indices[i * w + x] & 0xff;
                    // Transparent pixels and indices past the table's end are skipped, so the
                    // earlier screen content shows through.
                    if (index != transparentIndex && table != null && index < table.length) {
                        screen[y * width + left + x] = table[index];
                    }
                }
            }
            line += step;
            // A while loop and not an if, because with a short image a pass can start beyond h.
            // With h = 1, row 8 moves to pass 1 (start 4), then pass 2 (start 2), then pass 3
            // (start 1), and the pass stops at 3.
            while (interlaced && line >= h && pass < 3) {
                pass++;
                step = passSteps[pass];
                line = passStarts[pass];
            }
        }
        // The snapshot covers the whole screen, so every frame has the full size, with earlier
        // frames visible beneath.
        frames.add(Bitmap.createBitmap(screen, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay);
        // Disposal 2 clears this image's rectangle to the global background color, or to 0 when
        // the image had a transparent color or the background index has no table entry. Disposal 3
        // restores the copy taken before drawing. Other values leave the drawing in place.
        if (disposal == 2) {
            int fill = transparentIndex < 0 && globalTable != null && background < globalTable.length ? globalTable[background] : 0;
            for (int y = top; y < top + h && y < height; y++) {
                for (int x = left; x < left + w && x < width; x++) {
                    screen[y * width + x] = fill;
                }
            }
        } else if (previous != null) {
            screen = previous;
        }
        // Reset so that a control extension applies only to the image right after it.
        disposal = 0;
        delay = 0;
        transparentIndex = -1;
    }

    /**
     * Decodes variable-width LZW codes, read lowest bit first, into count color indices; if the
     * data ends early, the rest stay 0. With a minimum size of 2, clear is 4, end is 5, codes
     * start at 3 bits, and new entries start at 6; codes widen to 4 bits when next reaches 8, up
     * to 12 bits.
     */
    private byte[] readLzw(int count) {
        byte[] out = new byte[count];
        int minSize = readByte();
        int clear = 1 << minSize, end = clear + 1;
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        // One slot more than the 4096-entry table, for the extra first byte pushed when a code is
        // not in the table yet.
        byte[] stack = new byte[4097];
        int size = minSize + 1, next = clear + 2, old = -1, first = 0, written = 0;
        int bits = 0, bitCount = 0, blockLeft = 0;
        while (written < count) {
            while (bitCount < size) {
                // When a sub-block is used up, the next byte gives the length of the next one. A
                // zero length is the terminator and is already consumed here, so the method
                // returns at once.
                if (blockLeft == 0) {
                    blockLeft = readByte();
                    if (blockLeft == 0) {
                        return out;
                    }
                }
                bits |= readByte() << bitCount;
                bitCount += 8;
                blockLeft--;
            }
            int code = bits & ((1 << size) - 1);
            bits >>>= size;
            bitCount -= size;
            if (code == clear) {
                size = minSize + 1;
                next = clear + 2;
                old = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            int top = 0, current = code;
            // The first code after a clear has no earlier string to extend and is output as it is.
            if (old == -1) {
                out[written++] = (byte) code;
                old = first = code;
                continue;
            }
            // A code that is not in the table yet stands for the previous string plus its own
            // first byte, so that byte is pushed first and the walk starts from the previous code.
            if (code >= next) {
                stack[top++] = (byte) first;
                current = old;
            }
            // Walks the prefix chain back to a root code, pushing suffixes in reverse order.
            while (current >= clear) {
                stack[top++] = suffix[current];
                current = prefix[current];
            }
            first = current;
            stack[top++] = (byte) current;
            // Pops the bytes in their proper order and stops at count, so any extra pixels are
            // dropped.
            while (top > 0 && written < count) {
                out[written++] = stack[--top];
            }
            // Adds the previous string plus the first byte of this one. Once the table holds 4096
            // entries, nothing more is added and the width stays at 12 bits.
            if (next < 4096) {
                prefix[next] = (short) old;
                suffix[next] = (byte) first;
                next++;
                if (next == (1 << size) && size < 12) {
                    size++;
                }
            }
            old = code;
        }
        // Skips the rest of the current sub-block and any further sub-blocks, up to and including
        // the terminator, so pos lands on the next block's introducer byte.
        do {
            pos += blockLeft;
            blockLeft = readByte();
        } while (blockLeft > 0);
        return out;
    }

    private int[] readColorTable(int entries) {
        int[] table = new int[entries];
        for (int i = 0; i < entries; i++) {
            // Each RGB triple becomes an opaque ARGB value: bytes 0x12, 0x34 and 0x56 give
            // 0xff123456.
            table[i] = 0xff000000 | (readByte() << 16) | (readByte() << 8) | readByte();
        }
        return table;
    }

    /**
     * Sub-blocks are a length byte followed by that many bytes, ending at a zero length.
     */
    private void skipBlocks() {
        int length;
        while ((length = readByte()) > 0) {
            pos += length;
        }
    }

    private int readByte() {
        // Masked to 0-255. Reading past the end throws the IndexOutOfBoundsException that read
        // catches.
        return data[pos++] & 0xff;
    }

    /**
     * Little-endian: bytes 0x40 and 0x01 give 0x0140, which is 320.
     */
    private int readShort() {
        return readByte() | (readByte() << 8);
    }
}
