/*
 * No-op HolderAction, so callers override only the callbacks they need.
 */
package com.quanoto.modules.brick.adapter.comm;

public class DefaultHoldeAction implements HolderAction {
    @Override
    public void onAfterAction(BaseViewHolder holder, int position, int actionId) {
    }

    /**
     * Extra overload outside HolderAction, reachable only through this class's type.
     */
    public void onAfterAction(BaseViewHolder holder, int position, int actionId, Object detailInfo) {
    }

    @Override
    public void onBindAction(BaseViewHolder holder, int position) {
    }
}
