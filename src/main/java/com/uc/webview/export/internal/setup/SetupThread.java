/*
 * Hands its looper to the owning BaseSetupTask once the looper is prepared, before the thread
 * starts looping.
 */
package com.uc.webview.export.internal.setup;

import android.os.HandlerThread;

public final class SetupThread extends HandlerThread {
  public final BaseSetupTask owner;

  public SetupThread(BaseSetupTask sthis, String name, int priority) {
    super(name, priority);
    this.owner = sthis;
  }

  @Override // android.os.HandlerThread
  public final void onLooperPrepared() {
    owner.onLooperReady(getLooper());
  }
}
