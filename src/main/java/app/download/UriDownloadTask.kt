/*
 * Wraps a TaskCallback so cancel and success pass straight through, while a failure starts a new
 * VideoComposer for the uri and fileName whose events reach the same callback through
 * DownloadResultPoster.
 */
package app.download

import android.net.Uri
import app.elrelio.DownloadRunnable
import app.elrelio.VideoComposer
import java.util.concurrent.Executors

class UriDownloadTask(
    private val callback: TaskCallback,
    private val host: DownloadHost,
    private val uri: Uri,
    private val fileName: String
) : TaskCallback {

    override fun onCancel() {
        callback.onCancel()
    }

    // 在单线程执行器上启动合成，结果回调给外部 callback
    override fun onFailure(error: Throwable?) {
        // The composer gets the application context rather than the host's own context.
        val composer = VideoComposer(uri, fileName, host.context.applicationContext)
        composer.listener = DownloadResultPoster(callback)
        // Execution starts only when the composer reports no running task.
        if (composer.runningTask == null) {
            // The executor is created only when none is set, and an existing one is reused.
            if (composer.executor == null) {
                composer.executor = Executors.newSingleThreadExecutor()
            }
            composer.executor!!.execute(DownloadRunnable(composer))
        }
    }

    override fun onSuccess() {
        callback.onSuccess()
    }

}
