package plugin;

/**
 * Answers a plugin call back to the page.
 */
public interface PluginCallback {
    void respond(PluginResponse response);
}
