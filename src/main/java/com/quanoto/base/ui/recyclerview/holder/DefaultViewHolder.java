package com.quanoto.base.ui.recyclerview.holder;

/**
 * Adds nothing to ClickableViewHolder, so clicks are ignored.
 */
public class DefaultViewHolder extends ClickableViewHolder {

}
