/*
 * Writes a nine-byte ASCII file and a larger patterned file to the cache directory and hashes each
 * with FileHasher. It compares the MD5 and CRC-64 strings with expected values and checks what the
 * result's first slot holds.
 */
package checksum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A file to upload gets its MD5 (upper-case hex) and CRC-64 (ECMA-182, reflected) checksums, across buffer batches too. */
@RunWith(RobolectricTestRunner.class)
public class FileHasherTest {
    @Test
    public void hashesFilesWithMd5AndCrc64() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File small = new File(dir, "check.txt");
        Files.write(small.toPath(), "123456789".getBytes(StandardCharsets.US_ASCII));

        Pair<byte[], Pair<String, String>> result = FileHasher.hashFile(small);

        assertEquals("25F9E794323B453885F5181F1B624D0B", result.second.first);
        // The CRC-64 is compared as a signed decimal string; this constant has its top bit set, so
        // the expected text is negative.
        assertEquals(String.valueOf(0x995DC9BBDF1939FAL), result.second.second);
        // For the small file the first slot holds its bytes, starting with the character 1.
        assertEquals('1', (char) result.first[0]);

        File big = new File(dir, "big.bin");
        // 256 * 1200 = 307 200 bytes, repeating the values 0 to 255.
        byte[] data = new byte[256 * 1200];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        Files.write(big.toPath(), data);
        Pair<byte[], Pair<String, String>> bigResult = FileHasher.hashFile(big);
        assertEquals("DD2D1E80A73301CD43C6E4D3333E386D", bigResult.second.first);
        assertEquals(String.valueOf(0xE85BC5BB5FFDBBCFL), bigResult.second.second);
        // For this larger file no byte array is returned.
        assertNull(bigResult.first);
    }
}
