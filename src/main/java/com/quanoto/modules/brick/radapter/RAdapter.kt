/*
 * Generic RecyclerView adapter whose items are bound through RViewHolder<T>. Errors raised while
 * binding are caught in onBindViewHolder and logged under the RAdapter tag instead of propagating.
 */
package com.quanoto.modules.brick.radapter

import android.util.Log
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.DebugLog

/**
 * Class to support list adapter
 */
class RAdapter<T>: RecyclerView.Adapter<RViewHolder<T>>() {
    override fun getItemViewType(position: Int): Int {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RViewHolder<T> {
        throw NullPointerException()
    }

    override fun onBindViewHolder(holder: RViewHolder<T>, position: Int) {
        try {
            throw NullPointerException()
        } catch (e: Throwable) {
            // A new Throwable supplies the current call stack, so the bind site is recorded.
            DebugLog.recordCaller(Throwable().stackTrace)
            Log.e("RAdapter", DebugLog.formatMessage("bind view holder error"), e)
        }
    }

    override fun getItemCount(): Int {
        throw NullPointerException()
    }
}
