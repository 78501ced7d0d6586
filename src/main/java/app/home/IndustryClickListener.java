/*
 * A click listener with two constructors, each recording which handler to call. The first sets
 * kind 0 and forwards clicks to the home industry holder's tab handler. The second sets kind 1 and
 * forwards clicks, with the clicked view, to the shopkeeper info holder's static handler. The
 * fields are typed Object so both pairs share storage, and onClick casts them back according to
 * kind.
 */
package app.home;

import android.view.View;

import adapter.holder.ActionSender;
import com.quanoto.modules.home.holder.HomeIndustryViewHolder;
import com.quanoto.modules.home.model.HomeIndustryInfo;
import com.allania.star.shopkeeper.module.setting.holder.ShopkeeperInfoHolder;
import model.message.ShopkeeperInfoItem;

public final class IndustryClickListener implements View.OnClickListener {

    public IndustryClickListener(HomeIndustryInfo info, HomeIndustryViewHolder vh, int position, ActionSender listener) {
        this.info = info;
        this.vh = vh;
        this.position = position;
        this.listener = listener;
        this.kind = 0;
    }

    public final ActionSender listener;
    public final Object vh;
    public final Object info;
    public final int position;
    /**
     * Only ever 0 or 1, set by the constructor that was used.
     */
    public final int kind;

    public IndustryClickListener(ShopkeeperInfoHolder vh, ActionSender listener, int position, ShopkeeperInfoItem info) {
        this.vh = vh;
        this.listener = listener;
        this.position = position;
        this.info = info;
        this.kind = 1;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((HomeIndustryViewHolder) vh).onTabClick((HomeIndustryInfo) info, position, listener);
                break;
            // Reached only for kind 1, where vh and info hold the shopkeeper holder and item.
            default:
                ShopkeeperInfoHolder.onInfoClick(((ShopkeeperInfoHolder) vh), listener, position, (ShopkeeperInfoItem) info, view);
        }
    }
}
