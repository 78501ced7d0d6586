/*
 * Adapts composition events to a TaskCallback: start and failure each post a WeakRunnable carrying
 * the callback to ThreadManager, while cancel and completion are ignored.
 */
package app.download

import app.task.ThreadManager
import app.task.callback.WeakRunnable
import app.elrelio.VideoComposer

class DownloadResultPoster(private val callback: TaskCallback) : VideoComposer.CompositionListener {

    override fun onStart() {
        ThreadManager.getInstance().postTask(
            WeakRunnable(DetectorConfig(callback, 0), null)
        )
    }
            
    override fun onCanceled() {}
            
    override fun onCompleted() {}

    /**
     * The exception, possibly null, travels with the callback.
     */
    override fun onFailed(exception: Exception?) {
        ThreadManager.getInstance().postTask(WeakRunnable(
            ClassifyDataManager(callback, exception), null
        ))
    }
}
