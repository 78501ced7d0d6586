/*
 * First-stage listener that passes LiTr success and cancellation straight through, but on failure
 * reruns the same conversion with Mp4Composer.
 */
package com.allania.base.share.convert

import android.net.Uri

import com.daasuu.mp4compose.composer.Mp4Composer

/**
 * 转码第一步监听
 */
class StartTransformListener(private val listener: ITransformerListener, private val transformer: VideoTransformer,
                             private val inputUri: Uri, private val outputFilePath: String) : ITransformerListener {
    override fun onCompleted() {
        listener.onCompleted()
    }

    override fun onCancelled() {
        listener.onCancelled()
    }

    /**
     * The LiTr error is dropped; the outer listener hears only Mp4Composer's result, delivered via
     * the UI handler.
     */
    override fun onFailed(e: Throwable?) {
        //使用第二转码方式转码
        Mp4Composer(inputUri, outputFilePath, transformer.context.applicationContext)
                .listener(Mp4ComposerTransformListener(listener))
                .start()
    }
}
