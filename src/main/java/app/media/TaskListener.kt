package app.media

/**
 * Told how a media task identified by id goes: started, paused, then one of success, failure or
 * cancel.
 */
interface TaskListener {

    fun onTaskStart(id: String)

    fun onTaskPause(id: String)

    fun onTaskSuccess(id: String)

    fun onTaskFailure(id: String, throwable: Throwable?)

    fun onTaskCancel(id: String)
}
