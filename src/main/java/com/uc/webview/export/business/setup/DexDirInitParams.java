package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class DexDirInitParams extends HashMap<String, Object> {
  public final SetupBusiness core;

  /**
   * Init parameters for starting from the new dex directory; ucmZipFile maps to null,
   * not_use_7z_core to true.
   */
  public DexDirInitParams(final SetupBusiness core) {
    this.core = core;
    put("bo_init_type", "bit_by_new_dex_dir");
    put("ucmZipFile", null);
    put("not_use_7z_core", true);
    put("dexFilePath", core.getDexFilePath());
  }
}
