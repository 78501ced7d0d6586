/* Stand-in for com.taobao.phenix.compat.TBCloudConfigCenter (Phenix image SDK, not served to this build): no cloud config is fetched,
   so a control answers the default it carries. */
package com.taobao.phenix.compat;

public class TBCloudConfigCenter {
    public boolean getControlResult(ConfigEntity entity) { return entity != null && entity.defaultValue; }

    public static class ConfigEntity {
        public final int index;
        public final int percent;
        public final boolean defaultValue;

        public ConfigEntity(int index, int percent, boolean defaultValue) {
            this.index = index;
            this.percent = percent;
            this.defaultValue = defaultValue;
        }
    }
}
