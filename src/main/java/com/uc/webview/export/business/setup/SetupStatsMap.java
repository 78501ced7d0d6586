/*
 * Snapshots the SetupBusiness's five flag sets as decimal strings under fixed stat keys, so later
 * flag changes do not alter the map.
 */
package com.uc.webview.export.business.setup;

import java.util.HashMap;

final class SetupStatsMap extends HashMap<String, String> {
  public final SetupBusiness core;

  public SetupStatsMap(final SetupBusiness core) {
    this.core = core;
    put("bs_i_st", Long.toString(core.statusFlags.flags));
    put("bs_c_inc", Long.toString(core.incFlags.flags));
    put("bs_c_new_c", Long.toString(core.newCoreFlags.flags));
    put("bs_c_old_c", Long.toString(core.oldCoreFlags.flags));
    put("bs_i_pro", Long.toString(core.procFlags.flags));
  }
}
