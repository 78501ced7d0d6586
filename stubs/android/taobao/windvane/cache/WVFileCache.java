/* Stand-in for android.taobao.windvane.cache.WVFileCache (WindVane web container, not served to this build): a file
 * cache of capacity entries whose data lives in a_5 and whose index file lives in b. The app's factory opens the index
 * (e, f) and sets c once it is ready; b() reads the index into d, a() starts an empty one. */
package android.taobao.windvane.cache;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class WVFileCache {
    /** The data directory. */
    public String a_5;
    /** The directory of the index file. */
    public String b;
    /** Ready for use. */
    public boolean c;
    /** The index: file name to its line in the index file. */
    public final Map<String, String> d = new LinkedHashMap<>();
    public RandomAccessFile e;
    public FileChannel f;
    /** Whether the index is trimmed to capacity when loaded. */
    public boolean h = true;
    public final int capacity;

    public WVFileCache(String dataDir, String infoDir, int capacity) {
        this.a_5 = dataDir;
        this.b = infoDir;
        this.capacity = capacity;
    }

    /** Reads the index file into d; false when it can't be read. */
    public boolean b() {
        try {
            ByteBuffer bytes = ByteBuffer.allocate((int) f.size());
            f.read(bytes, 0);
            for (String line : new String(bytes.array(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty()) d.put(line.split("\t", 2)[0], line);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Starts an empty index. */
    public void a() {
        d.clear();
        try {
            f.truncate(0);
        } catch (IOException e) {
            // the index is rebuilt as entries are written
        }
    }

    /** Drops the oldest entries beyond capacity when trim is set. */
    public void d(boolean trim) {
        while (trim && d.size() > capacity) {
            d.remove(d.keySet().iterator().next());
        }
    }
}
