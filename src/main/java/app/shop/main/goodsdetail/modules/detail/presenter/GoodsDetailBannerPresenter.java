/*
 * Drives the goods detail banner through one shared config object. The constructor wires the
 * adapter, the click routing and the page listener into that config once. bindData refills the
 * image list and the config's items and hands the config to the view. Later clicks and page
 * changes read imageUrls, bannerAdapter.items and the listener that bindData stored, so they do
 * nothing useful before the first bindData.
 */
package app.shop.main.goodsdetail.modules.detail.presenter;

import com.allania.base.widget.image.BannerImagePopActivity;
import com.allania.star.goodsdetail.R;
import com.allania.star.goodsdetail.modules.detail.banner.BannerDetailModel;
import com.allania.star.goodsdetail.modules.detail.banner.BannerModel;
import com.allania.star.goodsdetail.modules.detail.holder.BannerAllHolder;
import com.allania.star.goodsdetail.modules.detail.holder.BannerDetailHolder;
import com.allania.star.goodsdetail.modules.detail.model.GoodsDetail;
import com.allania.star.goodsdetail.modules.detail.ui.GoodsDetailFragment;
import com.allania.star.goodsdetail.modules.detail.viewpager.QuanotoViewPager;
import com.allania.star.goodsdetail.modules.detail.widget.QuanotoBanner;
import com.allania.star.goodsdetail.modules.sku.model.SkuDataModel;
import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;
import com.quanoto.modules.brick.adapter.comm.MultiTypeAdapter;
import com.quanoto.modules.brick.adapter.comm.MultiTypeFactory;

import java.util.ArrayList;
import java.util.List;

import adapter.ItemModel;
import adapter.holder.ItemListener;
import app.shop.main.goodsdetail.modules.detail.contract.IBannerView;

/**
 * Fills the goods detail banner: one page per banner image of the goods, then the page that leads
 * on to the graphic detail, with the "n / total" indicator. Tapping an image opens the images full
 * screen; tapping the play flag of a video page plays it; reaching the last page scrolls the detail
 * down to its graphic part.
 */
public class GoodsDetailBannerPresenter {
    public final IBannerView view;
    /** 0 for the goods images, 1 for the single video page of the preview. */
    public int bannerType;
    public final List<String> imageUrls = new ArrayList<>();
    public final QuanotoBanner.BannerConfig bannerConfig = new QuanotoBanner.BannerConfig();
    public final MultiTypeAdapter bannerAdapter;
    public GoodsDetailFragment.DetailCallback listener;

    public GoodsDetailBannerPresenter(IBannerView view) {
        this.view = view;
        MultiTypeFactory factory = new MultiTypeFactory();
        factory.register(BannerAllHolder.class);
        factory.register(BannerDetailHolder.class);
        bannerAdapter = new MultiTypeAdapter(factory);
        // The adapter's bind callback serves as the click route: the value it passes as type is
        // compared with view ids in onItemClick.
        bannerAdapter.actionListener = new ItemListener() {
            @Override
            public void onBind(BaseViewHolder viewHolder, int position, int type) {
                onItemClick(position, type);
            }

            @Override
            public void onUnbind(BaseViewHolder holder) {
            }
        };
        bannerConfig.adapter = bannerAdapter;
        bannerConfig.indicatorView = QuanotoBanner.getNumberIndicator();
        bannerConfig.indicatorParams = QuanotoBanner.getNumberIndicatorLayoutParam();
        bannerConfig.pageListener = new QuanotoViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The detail page comes after the images, so its index equals the image count.
                // With 3 images, pages 0 to 2 are images and selecting page 3 scrolls to the
                // graphic detail. The null checks skip this before bindData has run.
                if (bannerConfig.extraItem != null && position == imageUrls.size() && listener != null) {
                    listener.scrollToGraphicDetail();
                }
            }

            @Override
            public void onPageScrolled(int position, int offset) {
            }
        };
    }

    public void bindData(boolean isSeller, GoodsDetail goodsDetail, SkuDataModel skuDataModel,
                         GoodsDetailFragment.DetailCallback listener) {
        this.listener = listener;
        // Goods mode, so that tapping an image opens the full-screen viewer.
        bannerType = 0;
        imageUrls.clear();
        // With no image list, the banner holds only the detail page.
        if (goodsDetail.bannerImgUrlList != null) {
            imageUrls.addAll(goodsDetail.bannerImgUrlList);
        }
        List<ItemModel> items = new ArrayList<>(imageUrls.size());
        for (String url : imageUrls) {
            BannerModel item = new BannerModel();
            item.imageUrl = url;
            items.add(item);
        }
        bannerConfig.adapter = bannerAdapter;
        bannerConfig.items = items;
        // Setting a non-null extra item is what lets the page listener treat the last page as the
        // detail page.
        bannerConfig.extraItem = new BannerDetailModel();
        bannerConfig.startPosition = 0;
        // The same config instance is passed on every bind, with its items replaced.
        view.setBanner(bannerConfig);
    }

    private void onItemClick(int position, int viewId) {
        // Positions outside the adapter's items and items that are not images, such as the detail
        // page, are ignored.
        if (position < 0 || position >= bannerAdapter.items.size()
                || !(bannerAdapter.items.get(position) instanceof BannerModel)) {
            return;
        }
        BannerModel item = (BannerModel) bannerAdapter.items.get(position);
        // The video flag plays the item's image URL as the video path.
        if (viewId == R.id.video_flag) {
            view.onVideoClick(item.imageUrl);
        } else if (viewId == R.id.image && bannerType == 0) {
            // The list is copied, so a later bindData clearing imageUrls leaves the opened
            // viewer's list alone. The tapped position is passed as the image to start at. In type
            // 1 nothing opens.
            BannerImagePopActivity.launchActivity(view.getBannerContext(), new ArrayList<>(imageUrls), position, true);
        }
    }
}
