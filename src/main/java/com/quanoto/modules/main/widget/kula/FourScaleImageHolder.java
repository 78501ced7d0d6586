/*
 * Shows one list row of four images, bound from a FourScaleImageModel. bindVM records the model
 * and adapter position, applies the separator style, derives one width-to-height proportion from
 * the four items and hands them to the widget in order. On a tap, the reported index selects the
 * matching item's link, which Router opens with a skip-action extra carrying the 1-based row
 * position.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.FourScaleImageModel;
import com.quanoto.modules.main.model.kula.ImageProportionCalculator;
import com.quanoto.modules.track.SkipAction;
import com.zalmefen.yiupin.R;

@HolderBinding(model = FourScaleImageModel.class)
public class FourScaleImageHolder extends BaseHolder<FourScaleImageModel> {
    private FourScaleImageModel mImageModel;
    private HorizontalImageWidget mImageWidget;
    /**
     * Click indexes from the widget, matching the order of the four items given to setData.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;
    private static final int FOURTH = 3;
    private View mSeparator;
    private int mPosition;


    public FourScaleImageHolder(View view) {
        super(view);
        // Full list width and wrap-content height, so the row takes its height from the
        // proportioned widget.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mSeparator = view.findViewById(R.id.separator_line);
        mImageWidget = (HorizontalImageWidget) view.findViewById(R.id.four_scale_image);
        mImageWidget.setItemClickListener((view1, position) -> {
            if (mImageWidget == null) {
                return;
            }
            // The branches read mImageModel as of the latest bindVM, so a recycled holder routes
            // to its current data.
            String url = null;
            if (position == FIRST) {
                url = mImageModel.firstImgItem.getLinkUrl();
            } else if (SECOND == position) {
                url = mImageModel.secondImgItem.getLinkUrl();
            } else if (THIRD == position) {
                url = mImageModel.thirdImgItem.getLinkUrl();
            } else if (FOURTH == position) {
                url = mImageModel.fourthImgItem.getLinkUrl();
            }

            // The tracking position is 1-based, so adapter position 2 is reported as "3".
            Router.with(getContext()).url(url)
                    .putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("首页运营位").buildPosition(String.valueOf(mPosition +
                    1)).commit()).start();
        });
    }

    @Override
    public void bindVM(FourScaleImageModel data, int position, BrickAdapter adapter) {
        if (null == data) {
            return;
        }
        mPosition = position;
        mImageModel = data;
        SeparatorHelper.setSeparatorStyle(mSeparator, mImageModel.styleType);
        // The four items give a single proportion for the whole row.
        float ratio = ImageProportionCalculator.calculateProportion(data.firstImgItem, data.secondImgItem, data.thirdImgItem, data.fourthImgItem);
        // For example, a ratio of 2.75 becomes 275:100; any fraction below a hundredth is
        // truncated.
        mImageWidget.setImageWidthHeightProportion((int) (ratio * 100), 100);
        mImageWidget.setData(mImageModel.firstImgItem, mImageModel.secondImgItem, mImageModel.thirdImgItem, mImageModel.fourthImgItem);
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.four_scale_image_holder;
        }
    }
}
