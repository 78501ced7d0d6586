/*
 * Installs the kernel at a fixed path when a switch step completes, using the install info carried
 * by the reported SwitchSetupTask.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

public final class InstallCallback implements ValueCallback {
    public final SetupController controller;
    public final String path;

    public InstallCallback(SetupController controller, String path) {
        this.controller = controller;
        this.path = path;
    }

    @Override
    public final void onReceiveValue(Object params) {
        // The result must be a SwitchSetupTask; a failed cast, like any installer error, is caught
        // below and only printed.
        SetupTask result = (SetupTask) params;
        try {
            new CoreInstaller();
            CoreInstaller.installPath(controller.getOwner().getApplicationContext(), path, ((SwitchSetupTask) result).installInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
