/*
 * Maps each SetupCore2.InitState to a fixed case number from 1 to 8, indexed by the constant's
 * ordinal, so a switch over InitState picks cases by these numbers rather than by ordinals. The
 * table is filled once, in the static initializer, when the class is first used.
 */
package com.uc.webview.export.internal.setup;

public final class InitStateSwitchMap {
    /**
     * Sized to the current InitState count; any slot left unassigned stays 0 and matches no case.
     * For example, CORE_DEX_LOADED always maps to 3 whatever its ordinal.
     */
    public static final int[] $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState = new int[SetupCore2.InitState.values().length];

    static {
        // Each assignment is guarded separately, so if a constant is missing from the InitState
        // present at run time, its NoSuchFieldError is ignored and the remaining constants are
        // still mapped.
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.INIT_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.BUSINESS_INIT_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.CORE_DEX_LOADED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.CORE_LIBRARY_LOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.CORE_ENGINE_INITED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.INIT_FINISHED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.INIT_EXCEPTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$uc$webview$export$internal$setup$SetupCore2$InitState[SetupCore2.InitState.INIT_MULTI_CRASHED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
