/*
 * Extends the BridgeService contract with show and dismiss callbacks and a title getter.
 */
package app.ui;

import service.BridgeService;

public interface ViewActions extends BridgeService {

    void onShow();
    void onDismiss();

    String getTitle();
}
