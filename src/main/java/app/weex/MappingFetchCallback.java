package app.weex;

/**
 * Told whether the H5-to-Weex URL mapping for a page could be fetched.
 */
public interface MappingFetchCallback {
    void onSuccess();

    void onFailure();
}
