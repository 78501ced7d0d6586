/*
 * Binds a single-image row. bindVM passes the model's own image ratio to a HorizontalImageWidget
 * and hands it the model itself as the only item. A tap on the image routes to the model's link
 * and is tracked with the row's one-based list position.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.SingleScaleImageModel;
import com.quanoto.modules.track.SkipAction;
import com.allania.star.main.R;

@HolderBinding(model = SingleScaleImageModel.class)
public class SingleScaleImageHolder extends BaseHolder<SingleScaleImageModel> {

    private HorizontalImageWidget mImageWidget;
    /**
     * Set in bindVM; taps before the first bind are ignored.
     */
    private SingleScaleImageModel mImageModel;
    /**
     * Adapter position of the bound row, used as the tracking position rather than the cell index.
     */
    private int mPosition;
    private View mSeparator;

    public SingleScaleImageHolder(View itemView) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeparator = itemView.findViewById(R.id.separator_line);
        mImageWidget = (HorizontalImageWidget) itemView.findViewById(R.id.single_scale_image);
        // The cell position is ignored because the grid holds only this one item.
        mImageWidget.setItemClickListener((view, position) -> {
            if (mImageModel != null) {
                Router.with(getContext()).url(mImageModel.getLinkUrl()).putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("首页运营位").buildPosition(String.valueOf(mPosition + 1)).commit()).start();
            }
        });
    }

    @Override
    public void bindVM(SingleScaleImageModel data, int position, BrickAdapter adapter) {
        if (data != null) {
            mPosition = position;
            mImageModel = data;
            SeparatorHelper.apply(mSeparator, data.styleType);
            // Set before setData so the next measure pass uses this model's ratio.
            mImageWidget.setImageWidthHeightProportion(data.imageWidth, data.imageHeight);
            // The model is passed as the single ImageItemModel, so the grid shows exactly one
            // cell.
            mImageWidget.setData(data);
        }
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.single_scale_image_holder;
        }
    }

}
