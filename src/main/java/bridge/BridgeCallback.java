package bridge;

/**
 * Told the script to run once a share finishes.
 */
public interface BridgeCallback {
    void onResult(String result);
}
