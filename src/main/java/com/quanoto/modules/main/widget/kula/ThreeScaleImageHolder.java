/*
 * Binds a row of three images. bindVM derives one shared width-to-height ratio from the three
 * items and passes them to a HorizontalImageWidget as cells 0, 1 and 2. A tap picks the tapped
 * cell's link and routes to it, tracked with the row's one-based list position.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.ImageProportionCalculator;
import com.quanoto.modules.main.model.kula.ThreeScaleImageModel;
import com.quanoto.modules.track.SkipAction;
import com.allania.star.main.R;

@HolderBinding(model = ThreeScaleImageModel.class)
public class ThreeScaleImageHolder extends BaseHolder<ThreeScaleImageModel> {

    /**
     * Cell indexes as reported by the widget's click listener, matching the order the items are
     * passed to setData.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;

    private HorizontalImageWidget mImageWidget;
    private int mPosition;
    private ThreeScaleImageModel mImageModel;
    private View mSeparator;

    public ThreeScaleImageHolder(View itemView) {
        super(itemView);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeparator = itemView.findViewById(R.id.separator_line);
        mImageWidget = (HorizontalImageWidget) itemView.findViewById(R.id.three_scale_image);
        mImageWidget.setItemClickListener((view, position) -> {
            // The handler reads mImageModel, so it relies on bindVM having run first.
            if (mImageWidget != null) {
                String url = null;
                if (position == FIRST) {
                    url = mImageModel.firstImgItem.getLinkUrl();
                } else if (SECOND == position) {
                    url = mImageModel.secondImgItem.getLinkUrl();
                } else if (THIRD == position) {
                    url = mImageModel.thirdImgItem.getLinkUrl();
                }
                // The tracked position is the row index plus one for all three cells; only the url
                // differs by cell.
                Router.with(getContext()).url(url).putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("首页运营位").buildPosition(String.valueOf(mPosition + 1)).commit()).start();
            }
        });
    }

    @Override
    public void bindVM(ThreeScaleImageModel data, int position, BrickAdapter adapter) {
        if (data != null) {
            mPosition = position;
            mImageModel = data;
            SeparatorHelper.apply(mSeparator, mImageModel.styleType);
            // The result is used as width over height, since the next call passes it as the width
            // term against 100.
            float proportion = ImageProportionCalculator.calculate(data.firstImgItem, data.secondImgItem, data.thirdImgItem);
            // Scaling by 100 keeps two decimals as an int: 0.755 becomes 75, and with a 300 px
            // cell onMeasure gives 100 / 75 * 300 = 400 px.
            mImageWidget.setImageWidthHeightProportion((int) (proportion * 100), 100);
            // This order fixes cell indexes 0 to 2, which the click listener maps back to the same
            // items.
            mImageWidget.setData(mImageModel.firstImgItem, mImageModel.secondImgItem, mImageModel.thirdImgItem);
        }
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {
        @Override
        public int get() {
            return R.layout.three_scale_image_holder;
        }
    }
}
