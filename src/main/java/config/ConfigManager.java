package config;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The observers of remote config text (for example HomeGrayManager's gray and home config
 * observers). A screen that stops caring unregisters its observers.
 */
public final class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    /**
     * Each observer takes the whole text of a config that was fetched.
     */
    private final CopyOnWriteArrayList<Function1<String, Unit>> listeners = new CopyOnWriteArrayList<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * An observer registered twice is kept once.
     */
    public void registerListener(Function1<String, Unit> listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregisterListener(Function1<String, Unit> listener) {
        listeners.remove(listener);
    }
}
