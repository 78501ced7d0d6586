/*
 * Signs strings with HMAC-SHA1 under a locally derived key. deriveKey runs RC4 key scheduling over
 * a fixed string, then XORs the keystream into a 32-byte buffer and caches the result in key, so
 * later sign calls reuse it. sign requires a non-null appKey, though appKey itself never enters
 * the MAC.
 */
package app.sign;

import cipher.Rc4State;

import com.quanoto.modules.track.exposure.ExposureHelper;

import checksum.FileHasher;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AppKeySigner {
  public String appKey = null;
  
  /**
   * Filled lazily by deriveKey. It stays null until the first call, and again if key scheduling
   * failed.
   */
  public byte[] key = null;
  
  public AppKeySigner(String paramString) {
    this.appKey = paramString;
  }
  
  /**
   * The first array is the MAC key and the second the data. The result is uppercase hex.
   */
  public static String hmacSha1(byte[] paramArrayOfbyte1, byte[] paramArrayOfbyte2) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA1");
    mac.init(new SecretKeySpec(paramArrayOfbyte1, mac.getAlgorithm()));
    return FileHasher.toHex(mac.doFinal(paramArrayOfbyte2));
  }
  
  // RC4-decrypts the embedded key bytes once and caches the result
  public final byte[] deriveKey() {
    if (this.key == null) {
      // placeholder for the 32 encrypted key bytes
      byte[] encrypted = new byte[32];
      Rc4State state = new Rc4State();
      int i = 0;
      for (int n = 0; n < 256; n++)
        state.box[n] = n;
      state.x = 0;
      state.y = 0;
      int index = 0;
      int keyIndex = 0;
      int j = 0;
      // RC4 key scheduling: each of the 256 positions is swapped with j, which accumulates the key
      // character and box value mod 256. keyIndex wraps at 256, so a key string shorter than that
      // makes charAt throw.
      while (index < 256) {
        try {
          char ch = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"
              .charAt(keyIndex);
          int[] box = state.box;
          j = (ch + box[index] + j) % 256;
          int tmp = box[index];
          box[index] = box[j];
          box[j] = tmp;
          keyIndex++;
          keyIndex %= 256;
          index++;
          continue;
        } catch (Exception exception) {
          state = null;
        }
        break;
      }
      if (state != null) {
        int x = state.x;
        int y = state.y;
        // RC4 output step: advance x, add box[x] to y, swap the two entries, then XOR
        // box[(box[x]+box[y]) % 256] into the next byte.
        for (; i < 32; i++) {
          x++;
          x %= 256;
          int[] box = state.box;
          y = (box[x] + y) % 256;
          int tmp = box[x];
          box[x] = box[y];
          box[y] = tmp;
          int k = (box[x] + box[y]) % 256;
          byte value = encrypted[i];
          encrypted[i] = (byte) (box[k] ^ value);
        }
        state.x = x;
        state.y = y;
      } else {
        encrypted = null;
      }
      this.key = encrypted;
    }
    return this.key;
  }
  
  public final String sign(String paramString) {
    if (this.appKey == null) {
      ExposureHelper.logError("There is no appkey,please check it!");
      return null;
    } 
    if (paramString == null)
      return null; 
    String str = "";
    // Input bytes use the platform default charset. If hmacSha1 throws, including when deriveKey
    // returned null, sign returns an empty string, unlike the null returned for a missing appKey
    // or input.
    try {
      str = hmacSha1(deriveKey(), paramString.getBytes());
    } catch (Exception exception) {}
    return str;
  }
}
