/*
 * Shows one list row of two images side by side, bound from a DoubleScaleImageModel. bindVM stores
 * the model and adapter position, styles the separator, sizes the widget from the pair's combined
 * proportion and passes both items to it. A later tap reads the stored model to pick the tapped
 * item's link and opens it through Router with a skip-action tracking extra.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.DoubleScaleImageModel;
import com.quanoto.modules.main.model.kula.ImageProportionCalculator;
import com.quanoto.modules.track.SkipAction;
import com.zalmefen.yiupin.R;

@HolderBinding(model = DoubleScaleImageModel.class)
public class DoubleScaleImageHolder extends BaseHolder<DoubleScaleImageModel> {
    private DoubleScaleImageModel mImageModel;
    private HorizontalImageWidget mImageWidget;
    private View mSeparator;
    /**
     * Item indexes the widget reports to the click listener for the left and right image.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private int mPosition;

    public DoubleScaleImageHolder(View view) {
        super(view);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the row spans the list and
        // its height follows the widget.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mSeparator = view.findViewById(R.id.separator_line);
        mImageWidget = (HorizontalImageWidget) view.findViewById(R.id.double_scale_image);
        // The listener is registered once but reads mImageModel and mPosition from the latest
        // bindVM, so it follows view recycling.
        mImageWidget.setItemClickListener((view1, position) -> {
            if (mImageWidget == null) {
                return;
            }

            String url = null;
            if (position == LEFT) {
                url = mImageModel.firstImgItem.getLinkUrl();
            } else if (RIGHT == position) {
                url = mImageModel.secondImgItem.getLinkUrl();
            }

            // The tracking position is 1-based: adapter position 0 is reported as "1".
            Router.with(getContext()).url(url)
                    .putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("首页运营位").buildPosition(String.valueOf(mPosition +
                    1)).commit()).start();

        });
    }

    @Override
    public void bindVM(DoubleScaleImageModel data, int position, BrickAdapter adapter) {
        if (null == data) {
            return;
        }
        mPosition = position;
        mImageModel = data;

        //处理分割线
        SeparatorHelper.setSeparatorStyle(mSeparator, mImageModel.styleType);

        //计算宽高比
        float ratio = ImageProportionCalculator.calculateProportion(data.firstImgItem, data.secondImgItem);
        // The ratio becomes whole hundredths against a height of 100 and is truncated, e.g. 1.987
        // gives 198:100.
        mImageWidget.setImageWidthHeightProportion((int) (ratio * 100), 100);
        mImageWidget.setData(mImageModel.firstImgItem, mImageModel.secondImgItem);
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.double_scale_image_holder;
        }
    }
}
