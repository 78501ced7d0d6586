package app.media

/**
 * Runs a media task; finish ends it and frees what it holds once the task has reached its end.
 */
interface TaskController {

    fun finish()
}
