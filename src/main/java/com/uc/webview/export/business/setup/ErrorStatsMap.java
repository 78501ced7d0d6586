/*
 * Collects an error-stats record: the given error type plus the loader's init, extract, odex and
 * success time and count strings, read from SetupBusiness at construction.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class ErrorStatsMap extends HashMap<String, String> {
  public final String errorType;
  public final SetupBusiness core;

  public ErrorStatsMap(final SetupBusiness core, final String errorType) {
    this.core = core;
    this.errorType = errorType;
    put("bs_e_it", errorType);
    put("bs_e_ic", core.loader.initTime);
    put("bs_e_ic_c", core.loader.initCount);
    put("bs_e_sec", core.loader.extractTime);
    put("bs_e_sec_c", core.loader.odexTime);
    put("bs_e_suc", core.loader.successTime);
    put("bs_e_suc_c", core.loader.successCount);
  }
}
