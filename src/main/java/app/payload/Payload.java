/*
 * Common contract for payloads: expose the backing map, add string entries, compute a checksum.
 */
package app.payload;

import java.util.Map;

public interface Payload {

  Map getData();

  void add(String key, String value);

  long checksum();
}
