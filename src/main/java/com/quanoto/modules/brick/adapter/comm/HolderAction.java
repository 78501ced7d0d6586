/*
 * Callbacks a view holder fires when bound and after an action given by actionId.
 */
package com.quanoto.modules.brick.adapter.comm;

public interface HolderAction   {
    void onAfterAction(BaseViewHolder holder, int position, int actionId);

    void onBindAction(BaseViewHolder holder, int position);
}
