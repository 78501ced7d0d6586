package com.quanoto.modules.dialog;

/**
 * Told which row of a single-choice list was picked.
 */
public interface SingleSelectCallback {
    void onSelect(SingleSelectModel selected, int selectIndex);
}
