package app.shop.main.goodsdetail.modules.detail.contract;

import android.content.Context;

import com.allania.star.goodsdetail.modules.detail.widget.QuanotoBanner;

/**
 * The goods detail banner as its presenter drives it.
 */
public interface IBannerView {
    Context getBannerContext();

    void setBanner(QuanotoBanner.BannerConfig config);

    void onVideoClick(String path);
}
