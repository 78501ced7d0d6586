/* Stand-in for android.taobao.windvane.cache.WVFileInfo (WindVane web container, not served to this build): one cache entry's index record. */
package android.taobao.windvane.cache;

public class WVFileInfo {
    public long expireTime;
    public long lastModified;
    public String fileName;
    public String sha256ToHex;
    public String mimeType;
    public String etag;
    public String encoding;
    public boolean valid;
    public long pos;
}
