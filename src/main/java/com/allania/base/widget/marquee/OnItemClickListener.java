/*
 * Click callback that receives the clicked view, its data item and its position.
 */
package com.allania.base.widget.marquee;

import android.view.View;

public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V view, E data, int position);
}
