/*
 * Holds an 8-bit grayscale buffer with row stride dataWidth and exposes a width by height area
 * anchored at its top-left corner. Rows or the whole area are copied out on request, and toString
 * renders the area as ASCII shades.
 */
package barcode.reader;

public final class LuminanceSource {

    public final byte[] data;
    public final int width;
    public final int height;
    public final int dataWidth;
    public final int dataHeight;

    /**
     * 使用图像数据、数据尺寸以及裁剪区域尺寸进行初始化。
     */
    public LuminanceSource(byte[] data, int dataWidth, int dataHeight, int width, int height) {
        this.width = width;
        this.height = height;
        // The area always starts at (0,0), so it fits when width is at most dataWidth and height
        // at most dataHeight; e.g. 640x480 inside 640x480 data passes.
        int left = 0 + width;
        int top = 0 + height;

        if (left > dataWidth || top > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }

        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
    }

    // 获取数据
    public final byte[] getMatrix() {
        int width = this.width;
        int height = this.height;
        int dataWidth = this.dataWidth;
        // When the area covers the whole buffer, the backing array itself is returned, so writes
        // to it change this source.
        if (width == dataWidth && height == dataHeight) {
            return data;
        }
        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = 0 * dataWidth + 0;
        // 宽度与数据宽度一致时整块复制，否则逐行复制
        if (width == dataWidth) {
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }
        // Copies width bytes per row and advances the input by the stride: for width 4 and
        // dataWidth 6, rows are read from offsets 0, 6 and 12.
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(data, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    // 获取行
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= height) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = this.width;
        // A null or too short buffer is replaced; a longer one is reused and only its first width
        // bytes are overwritten.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        int offset = (y + 0) * dataWidth + 0;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public final String toString() {
        int areaWidth = width;
        byte[] row = new byte[areaWidth];
        StringBuilder result = new StringBuilder((areaWidth + 1) * height);
        for (int y = 0; y < height; y++) {
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                // Each pixel maps to one of four shades by luminance band: under 64 '#', under 128
                // '+', under 192 '.', otherwise a space.
                int luminance = row[x] & 0xFF;
                char c;

                if (luminance < 0x40) { // 64 for gray
                    c = '#';
                } else {
                    if (luminance < 0x80) { // 128 for gray
                        c = '+';
                    } else {
                        c = luminance < 0xC0 ? '.' : ' '; // 192
                    }
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
