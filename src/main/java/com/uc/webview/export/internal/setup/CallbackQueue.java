/*
 * Buffers setup statistics events and forwards them in batches. A pair with no map is reported at
 * once by name. Otherwise it joins the pending list, which is flushed in arrival order only for
 * "sdk_stp_exc", detector mode 2 or enabled logging. A flush goes to the wrapped callback, or to
 * StatReporter when there is none.
 */
package com.uc.webview.export.internal.setup;

import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import log.CoreLogger;
import result.SetupResult;
import stat.StatReporter;

public final class CallbackQueue implements ValueCallback {
  public final ValueCallback callback;
  /**
   * Kept across calls, so events buffered before a flush condition are delivered with it.
   */
  public LinkedList<Pair<String, HashMap<String, String>>> pending;

  public CallbackQueue(ValueCallback cb) {
    callback = cb;
    pending = new LinkedList<>();
  }

  @Override // android.webkit.ValueCallback
  public final void onReceiveValue(Object obj) {
    SetupResult value = (SetupResult) obj;
    Pair data = value.pair;
    if (((Pair) data).second == null) {
      StatReporter.Companion.reportEvent((String) ((Pair) data).first);
      return;
    }
    pending.add(data);
    DetectorConfig detectorConfig = ClassifyDataManager.detectorConfig;
    boolean nominated = detectorConfig != null;
    boolean isModeTwo = nominated && detectorConfig.mode == 2;
    boolean isOtherMode = nominated && detectorConfig.mode != 2;
    // Pending events are only flushed on a setup exception, in mode 2 or when logging is on
    if (!((String) value.pair.first).equals("sdk_stp_exc") && !isModeTwo && !CoreLogger.isEnabled()) {
      // A config in any mode other than 2 drops the buffer. With no config at all, the events stay
      // pending for a later flush.
      if (isOtherMode) {
        pending.clear();
        return;
      }
      return;
    }
    Iterator it = pending.iterator();
    while (it.hasNext()) {
      Pair pair = (Pair) it.next();
      Object first = ((Pair) pair).first;
      if (!"sdk_7z".equals(first) && !"sdk_vrf_detail".equals(first)) {
        "sdk_vrf".equals(first);
      }
      if (callback == null) {
        StatReporter.Companion.reportEventPair(pair);
      } else {
        // One SetupResult is reused for every pair, so after the loop its pair is the last pending
        // one rather than the incoming one.
        value.pair = pair;
        callback.onReceiveValue(value);
      }
    }
    pending.clear();
  }
}
