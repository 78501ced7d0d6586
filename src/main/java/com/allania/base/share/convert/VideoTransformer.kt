package com.allania.base.share.convert

import android.content.Context
import android.net.Uri
import com.linkedin.android.litr.MediaTransformer
import java.util.UUID

/**
 * Holds only the context; StartTransformListener uses its application context for the fallback
 * composer.
 */
class VideoTransformer(val context: Context) {

    /**
     * Rewrites the video at inputUri as an mp4 at outputFilePath with LiTr, keeping its tracks'
     * formats. If LiTr fails, StartTransformListener retries with Mp4Composer; listener hears the
     * final outcome only.
     */
    fun startTransform(inputUri: Uri, outputFilePath: String, listener: ITransformerListener) {
        val mediaTransformer = MediaTransformer(context.applicationContext)
        val firstStep = StartTransformListener(listener, this, inputUri, outputFilePath)
        mediaTransformer.transform(
            UUID.randomUUID().toString(),
            inputUri,
            outputFilePath,
            null,
            null,
            LitrTransformationListener(firstStep, mediaTransformer),
            null
        )
    }
}
