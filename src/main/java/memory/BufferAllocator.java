package memory;

import java.nio.ByteBuffer;

/**
 * Hands out byte buffers and takes them back.
 */
public interface BufferAllocator {
    ByteBuffer allocate(int size);

    void release(ByteBuffer instance);
}
