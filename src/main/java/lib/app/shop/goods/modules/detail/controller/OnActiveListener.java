package lib.app.shop.goods.modules.detail.controller;

/**
 * Told when the activity that a goods detail controller shows changes its state (starts or ends),
 * so that the page can reload.
 */
public interface OnActiveListener {
    void onActiveStateChange();
}
