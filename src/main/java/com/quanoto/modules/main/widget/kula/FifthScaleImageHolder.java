/*
 * Shows one list row of five images in a row, bound from a FifthScaleImageModel. bindVM keeps the
 * model and adapter position, styles the separator line, sizes the widget from the proportion of
 * all five items and passes them on in order. A tap maps the reported index to that item's link
 * and routes to it with a skip-action tracking extra that carries the row position.
 */
package com.quanoto.modules.main.widget.kula;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.quanoto.core.center.router.Router;
import com.quanoto.modules.brick.adapter.comm.BaseHolder;
import com.quanoto.modules.brick.adapter.comm.BrickAdapter;
import com.quanoto.modules.brick.adapter.comm.HolderBinding;
import com.quanoto.modules.main.model.kula.FifthScaleImageModel;
import com.quanoto.modules.main.model.kula.ImageProportionCalculator;
import com.quanoto.modules.track.SkipAction;
import com.zalmefen.yiupin.R;

@HolderBinding(model = FifthScaleImageModel.class)
public class FifthScaleImageHolder extends BaseHolder<FifthScaleImageModel> {
    private FifthScaleImageModel mImageModel;
    private HorizontalImageWidget mImageWidget;
    /**
     * Indexes the widget reports on click, in the same order the five items are passed to setData.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;
    private static final int FOURTH = 3;
    private static final int FIFTH = 4;
    private View mSeparator;
    private int mPosition;

    public FifthScaleImageHolder(View view) {
        super(view);
        // Full list width and wrap-content height (-1 and -2).
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        mSeparator = view.findViewById(R.id.separator_line);
        mImageWidget = (HorizontalImageWidget) view.findViewById(R.id.fifth_scale_image);
        mImageWidget.setItemClickListener((view1, position) -> {
            if (mImageWidget == null) {
                return;
            }
            // Each branch reads the model from the latest bindVM, so after recycling the link
            // matches the data now shown.
            String url = null;
            if (position == FIRST) {
                url = mImageModel.firstImgItem.getLinkUrl();
            } else if (SECOND == position) {
                url = mImageModel.secondImgItem.getLinkUrl();
            } else if (THIRD == position) {
                url = mImageModel.thirdImgItem.getLinkUrl();
            } else if (FOURTH == position) {
                url = mImageModel.fourthImgItem.getLinkUrl();
            } else if (FIFTH == position) {
                url = mImageModel.fifthImgItem.getLinkUrl();
            }

            // Zone and position record where the tap came from; position is mPosition plus one, so
            // the first row reports "1".
            Router.with(getContext()).url(url)
                    .putExtra("com_quanoto_modules_track_skip_action", new SkipAction().startBuild().buildZone("首页运营位").buildPosition(String.valueOf(mPosition +
                    1)).commit()).start();

        });
    }

    @Override
    public void bindVM(FifthScaleImageModel data, int position, BrickAdapter adapter) {
        if (null == data) {
            return;
        }
        mPosition = position;
        mImageModel = data;

        //处理分割线
        SeparatorHelper.setSeparatorStyle(mSeparator, mImageModel.styleType);
        // All five items feed one proportion for the whole strip rather than one per image.
        float ratio = ImageProportionCalculator.calculateProportion(data.firstImgItem, data.secondImgItem, data.thirdImgItem,
                data.fourthImgItem, data.fifthImgItem);
        // Width is the ratio in whole hundredths and height is fixed at 100; a ratio of 3.456
        // becomes 345:100 after truncation.
        mImageWidget.setImageWidthHeightProportion((int) (ratio * 100), 100);

        mImageWidget.setData(mImageModel.firstImgItem, mImageModel.secondImgItem, mImageModel.thirdImgItem,
                mImageModel.fourthImgItem, mImageModel.fifthImgItem);
    }

    public static class LayoutId implements BaseHolder.LayoutIdProvider {

        @Override
        public int get() {
            return R.layout.fifth_scale_image_holder;
        }
    }
}
