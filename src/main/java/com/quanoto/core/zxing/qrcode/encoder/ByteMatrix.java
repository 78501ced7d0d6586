/*
 * A fixed-size grid of byte cells addressed as (x, y), with a text dump for inspection. Cells are
 * read with get and written with either set overload, and toString renders each row on its own
 * line.
 */
package com.quanoto.core.zxing.qrcode.encoder;

public final class ByteMatrix {

    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Storage is row-major, so the first index is y and the second is x; get and set swap the
        // order to match.
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    @Override
    public String toString() {
        // Each cell appends exactly two characters, so 2 * width * height covers every cell; the
        // extra 2 is slack, since the newlines add height characters in total.
        StringBuilder result = new StringBuilder(2* width* height + 2);
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                switch (bytes[y][x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1 prints as two spaces, so those cells show blank
                    // in the dump.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

    public void set(int x, int y, int value) {
        // The int is narrowed to a byte, so only the low 8 bits are kept; for example 257 is
        // stored as 1.
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }
}
