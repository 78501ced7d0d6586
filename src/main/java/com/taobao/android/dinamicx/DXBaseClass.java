/*
 * Holds an engine config, its bizType and an engine context, falling back to a new
 * "default_bizType" config when given null.
 */
package com.taobao.android.dinamicx;

import androidx.annotation.NonNull;

public class DXBaseClass {
    public DXEngineConfig config;
    public String bizType;
    public DXEngineContext engineContext;

    public DXBaseClass(@NonNull DXEngineContext context) {
        if (context == null) {
            this.config = new DXEngineConfig("default_bizType");
            this.bizType = this.config.bizType;
            this.engineContext = new DXEngineContext(config);
        } else {
            this.engineContext = context;
            this.config = context.config;
            this.bizType = this.config.bizType;
        }
    }

    /**
     * This constructor never sets engineContext, so it stays null.
     */
    public DXBaseClass(@NonNull DXEngineConfig config) {
        if (config == null) {
            this.config = new DXEngineConfig("default_bizType");
            this.bizType = this.config.bizType;
        } else {
            this.config = config;
            this.bizType = config.bizType;
        }
    }
}
