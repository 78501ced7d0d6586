/*
 * Gives access to a holder action callback and an external Handler.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.os.Handler;

public interface Adapter {
  HolderAction getHolderCallBack();

  Handler getExternalHandler();
}
