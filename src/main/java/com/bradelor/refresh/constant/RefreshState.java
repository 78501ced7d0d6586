package com.bradelor.refresh.constant;

/**
 * The states a refresh layout and its header go through: idle, refreshing, loading more, and
 * the short state after a refresh ends.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading,
    RefreshFinish
}
