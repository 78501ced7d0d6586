/*
 * A click listener that stores a holder, a model, a position and a kind, and casts them back on
 * click for one of three handlers. Kind 0 opens a goods item and kind 1 handles a venue click. Any
 * other kind runs a balance action on the personal center holder.
 */
package app.home;

import android.view.View;

import adapter.holder.ActionSender;
import com.quanoto.modules.home.holder.HomeGoodsInfoViewHolder;
import com.quanoto.modules.home.holder.HomeVenusViewHolder;
import com.quanoto.modules.home.model.BaseGoodsInfoHolderModel;
import com.quanoto.modules.home.model.HomeFeedModel;
import com.allania.star.personalcenter.modules.personal.holder.PersonalBalanceHolder;

public final class ThreeWayClickListener implements View.OnClickListener {
    public final Object holder;
    public final int position;
    public final Object model;
    public final int kind;

    public ThreeWayClickListener(Object holder, Object model, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.model = model;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                ((HomeGoodsInfoViewHolder) holder).onItemClick((BaseGoodsInfoHolderModel) model, position);
                break;
            case 1:
                // For kind 1 the roles are swapped: the holder field must be the HomeFeedModel and
                // the model field the HomeVenusViewHolder.
                HomeVenusViewHolder.onVenueClick(((HomeFeedModel) holder), (HomeVenusViewHolder) model, position, view);
                break;
            default:
                ((PersonalBalanceHolder) holder).onBalanceActionClick((ActionSender) model, position, view);

        }
    }
}
