/*
 * Forwards a click to HomeVenusViewHolder.onShareClick with the model, holder and position
 * captured at construction plus the clicked view; the Object fields must hold a HomeFeedModel and
 * a HomeVenusViewHolder or the casts throw.
 */
package app.home.ui;

import android.view.View;

import com.quanoto.modules.home.holder.HomeVenusViewHolder;
import com.quanoto.modules.home.model.HomeFeedModel;

public final class VenusClickListener implements View.OnClickListener {
    public final Object model;
    public final Object holder;
    public final int position;

    public VenusClickListener(Object homeFeedModel, Object homeVenusViewHolder, int index) {
        this.model = homeFeedModel;
        this.holder = homeVenusViewHolder;
        this.position = index;
    }

    @Override
    public final void onClick(View v) {
        HomeVenusViewHolder.onShareClick((HomeFeedModel) this.model, (HomeVenusViewHolder) this.holder, this.position, v);
    }
}
