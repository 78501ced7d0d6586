package com.quanoto.base.util

import android.util.Log

/**
 * Error lines that the share and save flows record for later diagnosis.
 */
object RecordLog {

    @JvmStatic
    fun e(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }
}
