/*
 * Runnable that picks its action by type. Type 0 passes the target, cast to HomeRaxFragment, to
 * showDialogAndPreload, and any other type calls onCancel on it as a TaskCallback.
 */
package com.quanoto.modules.home;

import app.download.TaskCallback;

public final class HomeSwitchTask implements Runnable {
    public final int type;
    public final Object target;

    public HomeSwitchTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                HomeRaxFragment.showDialogAndPreload((HomeRaxFragment) target);
                break;

            default:
                ((TaskCallback) target).onCancel();
                break;
        }
    }
}
