package io.buffer;

/**
 * Growable byte data buffer.
 */
public abstract class GrowableBuffer {

    public int offset;
    public int size;

    public int limit;
    public byte[] buffer;

    public boolean closed;

    public GrowableBuffer(int capacity) {}

    /**
     * On first use allocates 8192 bytes (or len, if larger) and resets offset and size; later calls
     * double the array (or grow it to size plus len, if larger), keeping every existing byte.
     */
    public final void ensureCapacity(int len) {
        if (buffer == null || (buffer.length < size + len)) {
            if (buffer == null) {
                buffer = new byte[Math.max(8192, len)];
                offset = 0;
                size = 0;
            } else {
                // The whole old array is copied, not just size bytes, so data at offset stays in
                // place.
                final byte[] newBuffer = new byte[Math.max(buffer.length * 2, size + len)];
                System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                buffer = newBuffer;
            }
        }
    }
}
