/*
 * Callback for a Weex page entry that gets a new version, with a blank-URL flag.
 */
package app.weex4;

public interface UpdateListener {

    void onEntryUpdated(String weexPageName, long newVersion, boolean isBlankUrl);

}
