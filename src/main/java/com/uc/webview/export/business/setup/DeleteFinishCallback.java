/*
 * Handles the end of a file-delete step: it logs the event, forwards it under the "be_del_fi" key,
 * records a process flag, then starts follow-up work chosen by the core's init type. A zip-file
 * init decompresses straight away, while an old-dex-dir init queues a new SetupTask that is
 * configured from the business parameters and started after a delay.
 */
package com.uc.webview.export.business.setup;

import android.content.Context;
import android.webkit.ValueCallback;

import app.session.PushUtils;
import app.setup.FlagSet;
import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.setup.SetupCore;

public final class DeleteFinishCallback implements ValueCallback<SetupCore> {
  public final SetupBusiness core;

  public DeleteFinishCallback(final SetupBusiness core) {
    this.core = core;
  }

  @Override
  public final void onReceiveValue(final SetupCore a_core) {
    PushUtils.logVerbose(SetupBusiness.TAG, "mDeleteFileFinish " + a_core.toString());
    SetupBusiness.notifyCallback(core, "be_del_fi", a_core);

    // The flag is added before branching, so it is recorded for every init type, including ones
    // that start no further work.
    core.procFlags.addFlags(FlagSet.ExtraFlags.FLAG_8);
    if ("bit_by_new_zip_file".equals(a_core.getInitType())) {
      SetupTask.decompress((String) core.getParam("bo_dec_r_p"),
          (String) core.getParam("bo_new_ucm_zf"));
    } else if ("bit_by_old_dex_dir".equals(a_core.getInitType())) {
      // Start a delayed decompress and odex task; the wait defaults to 3000 ms.
      BaseSetupTask business = core;
      Object waitValue = business.getParam("bo_dec_odex_wm");
      long waitMillis;
      // Only Long or Integer values are used; for example, Integer 500 gives 500 ms, while a
      // String "500" or a missing value falls back to 3000 ms.
      if (waitValue != null) {
        if (waitValue instanceof Long) {
          waitMillis = (Long) waitValue;
        } else if (waitValue instanceof Integer) {
          waitMillis = ((Integer) waitValue).longValue();
        } else {
          waitMillis = 3000L;
        }
      } else {
        waitMillis = 3000L;
      }
      Long delay = waitMillis;
      Context context = business.getContext();
      SetupTask task = new SetupTask();
      task.setOption("setup_priority", -20);
      task.setOption("root_task_key", "decompressAndODex");
      task.setOption("bo_continue_odex", Boolean.TRUE);
      task.setOption("CONTEXT", context);
      task.setOption("o_flag_odex_done", Boolean.TRUE);
      // Copies the parent's zip file and type, decompress root, keys, class loader, odex callback
      // and verify policy, so the new task works on the same inputs.
      task.setOption("ucmZipFile", business.getParam("bo_new_ucm_zf"));
      task.setOption("o_zio_file_type", business.getParam("bo_new_ucm_z_type"));
      task.setOption("bo_dec_root_dir", business.getParam("bo_dec_r_p"));
      task.setOption("bo_del_aft_extract", Boolean.FALSE);
      task.setOption("provided_keys", business.getParam("provided_keys"));
      task.setOption("bo_dec_cl", business.getParam("bo_dec_cl"));
      task.setOption("bo_dec_odex_cb", business.getParam("bo_dec_odex_cb"));
      task.setOption("VERIFY_POLICY", business.getParam("VERIFY_POLICY"));
      task.start(delay);
    }
  }
}
