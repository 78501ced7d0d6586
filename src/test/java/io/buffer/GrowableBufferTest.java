package io.buffer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The buffer allocates 8 KB on first use and doubles when the data would not fit, keeping its bytes. */
public class GrowableBufferTest {
    @Test
    public void allocatesThenDoublesKeepingData() {
        GrowableBuffer buffer = new GrowableBuffer(0) { };
        buffer.ensureCapacity(100);
        assertEquals(8192, buffer.buffer.length);
        buffer.buffer[8000] = 42;
        buffer.size = 8100;
        buffer.ensureCapacity(50);
        assertEquals(8192, buffer.buffer.length);
        buffer.ensureCapacity(200);
        assertEquals(16384, buffer.buffer.length);
        assertEquals(42, buffer.buffer[8000]);
        assertEquals(8100, buffer.size);
    }
}
