/*
 * Locates the APK Signing Block from the end of the file. findCentralDirOffset finds the ZIP
 * end-of-central-directory record; findSigningBlock then reads the 24-byte footer just before the
 * central directory, followed by the whole block. findIdValues splits a block returned by
 * findSigningBlock into id-value entries. Every read goes through read at an absolute file offset
 * into a little-endian buffer, and each failed check throws SignatureNotFoundException.
 */
package signing;

import android.util.Pair;

import com.quanoto.modules.walle.SignatureNotFoundException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the APK Signing Block (APK Signature Scheme v2): the block that stands right before the ZIP
 * central directory and holds id-value pairs.
 */
public final class SigningBlockReader {
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    private static final int EOCD_SIZE = 22;

    /** The signing block (little-endian, from its leading size field) and its offset in the file. */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel) throws IOException, SignatureNotFoundException {
        long centralDirOffset = findCentralDirOffset(channel);
        // The 24-byte footer plus the block's 8-byte leading size field must fit before the
        // central directory.
        if (centralDirOffset < 32) {
            throw new SignatureNotFoundException("APK too small for an APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        // The footer is the trailing size (8 bytes) followed by the 16-byte magic, compared as two
        // longs.
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException("No APK Signing Block before the central directory");
        }
        long blockSize = footer.getLong(0);
        // The size excludes the leading size field; capping it at Integer.MAX_VALUE - 8 keeps
        // blockSize + 8 within an int for the cast below.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException("APK Signing Block size out of range: " + blockSize);
        }
        // Example: central directory at 1000 and size 100 give a block at 892 of 108 bytes, whose
        // leading size must read 100 again.
        long blockOffset = centralDirOffset - blockSize - 8;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, (int) (blockSize + 8));
        if (block.getLong(0) != blockSize) {
            throw new SignatureNotFoundException("APK Signing Block sizes don't match");
        }
        return new Pair<>(block, blockOffset);
    }

    /** The id-value pairs of a signing block; each value is a view of its bytes. */
    public static Map<Integer, ByteBuffer> findIdValues(ByteBuffer block) throws SignatureNotFoundException {
        ByteBuffer pairs = block.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        // Skips the leading size and stops before the trailing size and magic, so only the entries
        // are walked.
        pairs.position(8);
        pairs.limit(block.capacity() - 24);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        while (pairs.remaining() >= 8) {
            long length = pairs.getLong();
            // Each entry is an 8-byte length covering a 4-byte id and its value, so length 12
            // gives the id and 8 value bytes; a later duplicate id replaces the earlier one.
            if (length < 4 || length > pairs.remaining()) {
                throw new SignatureNotFoundException("APK Signing Block entry of bad length " + length);
            }
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            ByteBuffer value = pairs.duplicate();
            value.limit(next);
            values.put(id, value.slice().order(ByteOrder.LITTLE_ENDIAN));
            pairs.position(next);
        }
        return values;
    }

    private static long findCentralDirOffset(FileChannel channel) throws IOException, SignatureNotFoundException {
        long size = channel.size();
        int maxComment = (int) Math.min(0xffff, Math.max(0, size - EOCD_SIZE));
        ByteBuffer tail = read(channel, size - EOCD_SIZE - maxComment, EOCD_SIZE + maxComment);
        // Tries comment lengths from 0 up; a record counts only if its signature matches and its
        // comment-length field equals the tried length. The central directory offset is read
        // unsigned.
        for (int comment = 0; comment <= maxComment; comment++) {
            int start = tail.capacity() - EOCD_SIZE - comment;
            if (tail.getInt(start) == 0x06054b50 && (tail.getShort(start + 20) & 0xffff) == comment) {
                return tail.getInt(start + 16) & 0xffffffffL;
            }
        }
        throw new SignatureNotFoundException("Not a ZIP file: no end of central directory");
    }

    private static ByteBuffer read(FileChannel channel, long offset, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        // A channel read may fill only part of the buffer, so it repeats until the buffer is full.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, offset + buffer.position()) < 0) {
                throw new IOException("unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }
}
