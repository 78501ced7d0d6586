/*
 * Declares a BridgeService with five methods: page jump by scene, welcome check, agreement flag,
 * splash setup and style.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;

import service.BridgeService;

public interface LaunchCallback extends BridgeService {
    void jumpToPage(Context context, int scene);
    boolean isWelcomeShown(Activity activity);
    void setAgreed(boolean agree);
    void  initSplash(Context context);
    int getStyle();
}
