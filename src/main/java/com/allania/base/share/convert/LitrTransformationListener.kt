/*
 * Adapts LiTr's transformation callbacks to ITransformerListener, forwarding only the terminal
 * events and ignoring start and progress. After each terminal callback it calls shutdownNow on the
 * MediaTransformer's executor, so one transformer instance serves a single job.
 */
package com.allania.base.share.convert

import com.linkedin.android.litr.MediaTransformer
import com.linkedin.android.litr.TransformationListener
import com.linkedin.android.litr.analytics.TrackTransformationInfo

/**
 * 转码监听
 */
class LitrTransformationListener(private val listener: ITransformerListener,
                                 private val mediaTransformer: MediaTransformer) : TransformationListener {
    override fun onCompleted(id: String, trackTransformationInfos: MutableList<TrackTransformationInfo>?) {
        listener.onCompleted()
        mediaTransformer.executorService.shutdownNow()
    }

    override fun onCancelled(id: String, trackTransformationInfos: MutableList<TrackTransformationInfo>?) {
        listener.onCancelled()
        mediaTransformer.executorService.shutdownNow()
    }

    override fun onProgress(id: String, progress: Float) {
    }

    /**
     * The cause may be null; when the wrapped listener is a StartTransformListener, this failure
     * triggers the Mp4Composer retry.
     */
    override fun onError(id: String, cause: Throwable?, errorTrackTransformationInfos: MutableList<TrackTransformationInfo>?) {
        listener.onFailed(cause)
        mediaTransformer.executorService.shutdownNow()
    }

    override fun onStarted(id: String) {
    }
}
