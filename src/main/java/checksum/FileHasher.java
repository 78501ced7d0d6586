/*
 * Reads a file once, feeding every chunk to both an MD5 digest and a Crc64. It returns the MD5 as
 * uppercase hex and the CRC as a decimal string. When the file came in a single read, it also
 * returns the buffer's backing array.
 */
package checksum;

import android.text.TextUtils;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class FileHasher {

    public static Pair<byte[], Pair<String, String>> hashFile(File file) throws Exception {
        Pair<byte[], Pair<String, String>> pair = null;
        ByteBuffer buf;
        try {
            // Falls back to a 128 KiB buffer when 200 KiB cannot be allocated.
            buf = ByteBuffer.allocate(200 * 1024);
        } catch (OutOfMemoryError e) {
            buf = ByteBuffer.allocate(128 * 1024);
        }
        FileInputStream in = null;
        try {
            MessageDigest md5Digest = MessageDigest.getInstance("MD5");
            Crc64 crc64 = new Crc64();
            in = new FileInputStream(file);
            int read = 0;
            int batch = 0;
            byte[] byteArray = null;
            // read returns -1 at end of file, which ends the loop. Each chunk starts at the array
            // offset because clear resets the position to zero.
            while ((read = in.getChannel().read(buf)) > 0) {
                md5Digest.update(buf.array(), buf.arrayOffset(), read);
                crc64.update(buf.array(), buf.arrayOffset(), read);
                ((Buffer) buf).clear();
                batch++;
            }
            String md5Hash = toHex(md5Digest.digest());
            // getValue is a signed long, so this text may start with a minus sign.
            String crc64Hash = String.valueOf(crc64.getValue());
            // An empty file gives batch 0 and a null array, and two or more reads also leave it
            // null.
            if (batch == 1) {
                byteArray = buf.array();
            }
            pair = new Pair<>(byteArray, new Pair<>(md5Hash, crc64Hash));
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }
        return pair;
    }

    public static String toHex(byte[] byteArray) {
        char[] chars = new char[byteArray.length * 2];
        int idx = 0;
        for (byte b : byteArray) {
            // The shift and mask pick the high nibble without sign trouble, so byte 0xA5 yields
            // 'A' then '5'.
            chars[idx++] = HEX_DIGITS[(b >>> 4) & 15];
            chars[idx++] = HEX_DIGITS[b & 15];
        }
        return new String(chars);
    }

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Null or empty input comes back unchanged, as does any input if UTF-8 is reported
     * unsupported. Otherwise spaces become '+' and reserved characters become percent escapes.
     */
    public static String urlEncode(String rewriteEscape) {
        if (!TextUtils.isEmpty(rewriteEscape)) {
            try {
                rewriteEscape = URLEncoder.encode(rewriteEscape, "utf-8");
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        return rewriteEscape;
    }


}
