package com.quanoto.modules.dialog;

/**
 * A pick in the single-choice list of a dialog: tells the callback, then closes the dialog.
 */
public final class SingleSelectListener implements SingleSelectCallback {
    private final SingleSelectCallback callback;
    private final BaseDialog dialog;

    public SingleSelectListener(SingleSelectCallback callback, BaseDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onSelect(SingleSelectModel selected, int selectIndex) {
        if (callback != null) {
            callback.onSelect(selected, selectIndex);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
