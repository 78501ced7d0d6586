/*
 * A concrete ClickableViewHolder that wraps the given item view and adds nothing.
 */
package com.quanoto.base.ui.recyclerview.holder;

import android.view.View;

public class DefaultViewHolder extends ClickableViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
