package app.filter

/**
 * Marks the object that holds the H5 bridge's shared helpers (BridgeHelper).
 */
interface JsBridgeBase
