package com.quanoto.modules.kmm

import android.util.Log

import com.zalmefen.yiupin.kmm.platform_apis.log.ILog

/** The shared pages' log, written to the platform log under one tag. */
class LogImp : ILog {
    override fun info(message: String) {
        Log.i(TAG, message)
    }

    override fun error(message: String) {
        Log.e(TAG, message)
    }

    companion object {
        private const val TAG = "KMM"
    }
}
