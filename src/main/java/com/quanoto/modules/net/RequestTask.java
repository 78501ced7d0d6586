/*
 * PriorityRunnable that, when run, calls RequestEngine.executeRequest for the one NetRequest it
 * was built with.
 */
package com.quanoto.modules.net;

import app.task.PriorityRunnable;

public final class RequestTask extends PriorityRunnable {
   public final NetRequest request;
   public final RequestEngine manager;

   @Override
   public final void run() {
      this.manager.executeRequest(this.request);
   }

   public RequestTask(RequestEngine manager, NetRequest request) {
      this.manager = manager;
      this.request = request;
   }
}
