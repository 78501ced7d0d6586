/*
 * Init parameters for a new-zip-file start: the zip file and its type come from the business, and
 * no dex path is set.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class ZipInitParams extends HashMap<String, Object> {
  public final SetupBusiness core;

  public ZipInitParams(final SetupBusiness core) {
    this.core = core;
    put("bo_init_type", "bit_by_new_zip_file");
    put("o_zio_file_type", core.getParam("bo_new_ucm_z_type"));
    put("dexFilePath", null);
    put("ucmZipFile", core.options.get("bo_new_ucm_zf"));
  }
}
