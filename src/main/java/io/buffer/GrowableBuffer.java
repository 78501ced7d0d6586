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
     * On first use allocates 8192 bytes and resets offset and size; later calls double the array
     * once, keeping every existing byte.
     */
    public final void ensureCapacity(int len) {
        if (buffer == null || (buffer.length < size + len)) {
            if (buffer == null) {
                buffer = new byte[8192];
                offset = 0;
                size = 0;
            } else {
                // The whole old array is copied, not just size bytes, so data at offset stays in
                // place.
                final byte[] newBuffer = new byte[buffer.length * 2];
                System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                buffer = newBuffer;
            }
        }
    }
}
