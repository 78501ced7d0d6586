/* Stand-in for com.taobao.android.dinamicx.DXEngineConfig (DinamicX SDK, not served to this build): the engine settings of one business type. */
package com.taobao.android.dinamicx;

public class DXEngineConfig {
    public String bizType;
    public boolean disabledFlatten;
    public boolean usePipelineCache = true;
    /** The ability engine of the event chains; null lets the chain manager make its own. */
    public com.taobao.android.abilitykit.AKAbilityEngine abilityEngine;

    public DXEngineConfig(String bizType) { this.bizType = bizType; }

    public DXEngineConfig(String bizType, Builder builder) {
        this.bizType = bizType;
        disabledFlatten = builder.disabledFlatten;
        usePipelineCache = builder.usePipelineCache;
    }

    public static class Builder {
        public String bizType;
        public boolean disabledFlatten;
        public boolean usePipelineCache = true;

        public Builder(String bizType) { this.bizType = bizType; }

        public DXEngineConfig build() { return new DXEngineConfig(bizType, this); }
    }
}
