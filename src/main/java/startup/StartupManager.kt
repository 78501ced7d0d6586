package startup

/**
 * The process's startup state, made once when the app's initialisation first runs (AppConfigProvider.onShow,
 * from InitializeService): mode 0 is the normal start, owner the object that started it (none there).
 */
class StartupManager(@JvmField val mode: Int, @JvmField val owner: Any?) {
    companion object {
        @Volatile
        @JvmField
        var instance: StartupManager? = null
    }
}
