// Stand-in for the dump manager of the FullTrace performance library (com.ali.ha.fulltrace.dump; the
// maker's package, never fetched). A monitoring service that is not rebuilt: the app's dumps are kept
// in memory (the last ones can be read back) and logged; nothing is written or uploaded.
package com.ali.ha.fulltrace.dump;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import trace.DumpInfoContainer;

public class DumpManager {
    /** The dump kind of a low-memory record. */
    public static byte b = 1;

    private static final int KEPT = 32;
    private final List<DumpInfoContainer> dumps = new ArrayList<>();

    /** Holder of the one manager. */
    public static final class b_2 {
        public static final DumpManager a = new DumpManager();

        private b_2() {
        }
    }

    /** Records one dump. */
    public synchronized void c(DumpInfoContainer info) {
        if (dumps.size() == KEPT) {
            dumps.remove(0);
        }
        dumps.add(info);
        Log.i("FullTraceDump", String.valueOf(info));
    }

    public synchronized List<DumpInfoContainer> getDumps() {
        return new ArrayList<>(dumps);
    }
}
