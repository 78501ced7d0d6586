/*
 * Keeps a bounded list of request traffic records shared across threads. addStatistic appends
 * while holding the deque's lock, and statistics returns a copy taken under the same lock.
 */
package flowstat

import android.util.Log
import com.taobao.analysis.stat.SingleFlowStatistic

/**
 * Collects the traffic records of the app's requests. The latest MAX_RECORDS are kept, older
 * ones are dropped first.
 */
class FlowStatisticManager private constructor() {

    private val records = ArrayDeque<SingleFlowStatistic>()

    val statistics: List<SingleFlowStatistic>
        get() = synchronized(records) { records.toList() }

    fun addStatistic(record: SingleFlowStatistic) {
        synchronized(records) {
            // At 500 records the oldest is removed before the new one is added, so the deque never
            // exceeds 500.
            if (records.size >= MAX_RECORDS) {
                records.removeFirst()
            }
            records.addLast(record)
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "flow ${record.module}_${record.page} size=${record.size} hit=${record.isHitDirectly}")
        }
    }

    companion object {
        private const val TAG = "FlowStatistic"
        private const val MAX_RECORDS = 500

        @JvmStatic
        val instance: FlowStatisticManager by lazy { FlowStatisticManager() }
    }
}
