/*
 * Bridges TaskListener events to a TaskCallback: success, failure and cancel each notify the
 * callback and then call finish() on the TaskController, while start and pause do nothing.
 */
package app.download

import app.media.TaskController
import app.media.TaskListener

class TaskStateListener(private val callback: TaskCallback, private val listener: TaskController) : TaskListener {
    
    override fun onTaskStart(id: String) {}
    
    override fun onTaskPause(id: String) {}

    override fun onTaskSuccess(id: String) {
        callback.onSuccess()
        listener.finish()
    }

    override fun onTaskFailure(id: String, throwable: Throwable?) {
        callback.onFailure(throwable)
        listener.finish()
    }

    override fun onTaskCancel(id: String) {
        callback.onCancel()
        listener.finish()
    }
}
