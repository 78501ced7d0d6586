/* Stand-in for modules.dynamic.engine.router.RouterConfig (the maker's dynamic-template engine, not in the tree): a template router's business name and cache/render flags. */
package modules.dynamic.engine.router;

public class RouterConfig {
    public final String bizType;
    public final boolean useCache;
    public final boolean autoRender;

    private RouterConfig(Builder builder) {
        bizType = builder.bizType;
        useCache = builder.useCache;
        autoRender = builder.autoRender;
    }

    public static class Builder {
        private final String bizType;
        private boolean useCache;
        private boolean autoRender;

        public Builder(String bizType) { this.bizType = bizType; }

        public boolean getUseCache() { return useCache; }
        public void setUseCache(boolean useCache) { this.useCache = useCache; }
        public boolean getAutoRender() { return autoRender; }
        public void setAutoRender(boolean autoRender) { this.autoRender = autoRender; }

        public RouterConfig build() { return new RouterConfig(this); }
    }
}
