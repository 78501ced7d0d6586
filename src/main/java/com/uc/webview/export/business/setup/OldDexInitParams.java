/*
 * Init parameters for an old-dex-dir start; they match the new-dex-dir set except that the dex
 * path comes from the "bo_old_dex_dp" option.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class OldDexInitParams extends HashMap<String, Object> {
  public final SetupBusiness core;

  public OldDexInitParams(final SetupBusiness core) {
    this.core = core;
    put("bo_init_type", "bit_by_old_dex_dir");
    put("ucmZipFile", null);
    put("not_use_7z_core", true);
    put("dexFilePath", core.options.get("bo_old_dex_dp"));
  }
}
