/*
 * Builds a dialog that shows a shareable QR card for a link and a horizontal row of share
 * channels. The constructor resolves the share data and a tracked link, then fills one of two
 * layouts. If the goods image is already in Fresco's memory cache, it uses a rich card with the
 * goods image, prices and a pre-draw size adjuster; otherwise it uses a plain card. It also
 * encodes the link into a QR bitmap and sets up the option list. Picking an option captures the
 * card once, then either requests storage permission to save it or hands it to ShareImageTask to
 * write and share, and closes the dialog.
 */
package com.allania.star.share.yiupin.newarch.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.yiupin.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.newarch.model.QRShareData;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.allania.star.share.yiupin.newarch.ShareOptionAdapter;
import com.allania.star.share.yiupin.newarch.ShareOptionHolder;
import com.allania.star.share.yiupin.newarch.ShareResultHandler;

import app.permission.PermissionRequester;
import app.jsbridge.BridgeHelper;
import com.quanoto.modules.share.core.log.ShareStatisticsHelper;
import app.share.AppContextHolder;
import share.ShareUtils;
import app.task.ThreadManager;
import app.util.BitmapUtils;
import app.util.ScreenUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util2.CommonUtils;
import app.image2.QrCodeEncoder;
import app.image3.ImageLoader;
import ui.image.ImageLoadConfig;
import service.ServiceRouter;
import com.allania.base.service.app.AppBusinessService;
import com.quanoto.base.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码分享弹窗
 */
public final class ShareQrDialog extends Dialog {

    /**
     * Context the dialog was built with; the save and share tasks check it is still alive and use
     * it for toasts and sharing.
     */
    public Context context;
    /**
     * QR bitmap encoded from qrUrl; it is null if encoding yields nothing, and cleared on dismiss.
     */
    public Bitmap qrBitmap;
    public ShareMeta.BaseShareData shareData;
    public String qrUrl;
    /**
     * Capture of the card, made on the first option click and reused by later clicks until dismiss
     * clears it.
     */
    public Bitmap cachedBitmap;

    public ShareQrDialog(Context context, ShareMeta shareMeta) {
        super(context, R.style.full_round_dialog);
        this.context = context;
        // Both lookups use the same code 109.
        shareData = ShareUtils.getShareData(109, shareMeta);
        // A null shareData passes an empty link here; the check below then aborts.
        qrUrl = ShareStatisticsHelper.getStatisticsUrl(109, shareData != null ? shareData.linkUrl : "");
        // Without data or a tracked URL, the dialog shows a toast, dismisses and returns before
        // any layout or window setup.
        if(shareData == null || StringUtils.isBlank(qrUrl)) {
            ToastUtils.showToast(this.context.getString(R.string.can_not_share), Toast.LENGTH_SHORT);
            BridgeHelper.dismissSafely(this);
            return;
        }
        String qrImgUrl = null;
        if(shareData instanceof QRShareData) {
            qrImgUrl = ((QRShareData) shareData).qrImgUrl;
        }
        // When a goods image URL exists, it is rebuilt for the screen width; otherwise an empty
        // string is used.
        qrImgUrl = CommonUtils.isNotEmpty(qrImgUrl) ? ImageLoader.buildImageUrl(qrImgUrl, ScreenUtils.getScreenWidth(), 0, 85) : "";
        // The rich layout is used only when the goods image can be shown from memory straight
        // away; otherwise the plain layout without a goods image is used.
        if(Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(qrImgUrl))) {
            if(shareData instanceof QRShareData) {
                final QRShareData qrShareData = (QRShareData) shareData;
                View qrLayout = getLayoutInflater().inflate(R.layout.dialog_common_share_qr_code4, null);
                // A minimum width far beyond any screen makes the content measure as wide as the
                // window allows.
                qrLayout.setMinimumWidth(10000);
                setContentView(qrLayout);
                final LinearLayout rootLayout = (LinearLayout) findViewById(R.id.ll_qr), textContainer = (LinearLayout) findViewById(R.id.text_container);
                // These LayoutParams are the views' own objects and are later resized in place by
                // QrLayoutAdjuster.
                final LinearLayout.LayoutParams textContainerParams = (LinearLayout.LayoutParams) textContainer.getLayoutParams();

                // 商品图区域高度
                final RelativeLayout imageContainer = (RelativeLayout) findViewById(R.id.image_container);
                final LinearLayout.LayoutParams imageContainerParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
                final LinearLayout textLeftContainer = (LinearLayout) findViewById(R.id.text_left_container);
                final LinearLayout.LayoutParams textLeftContainerParams = (LinearLayout.LayoutParams) textLeftContainer.getLayoutParams();
                final LinearLayout textRightContainer = (LinearLayout) findViewById(R.id.text_right_container);
                final LinearLayout.LayoutParams textRightContainerParams = (LinearLayout.LayoutParams) textRightContainer.getLayoutParams();
                final FrameLayout ewmContainer = (FrameLayout) findViewById(R.id.ewm_container);
                final LinearLayout.LayoutParams ewmContainerParams = (LinearLayout.LayoutParams) ewmContainer.getLayoutParams();
                // 品质标签
                final ImageView qualityTag = (ImageView) findViewById(R.id.quality_goods_tag);
                final LinearLayout.LayoutParams qualityTagParams = (LinearLayout.LayoutParams) qualityTag.getLayoutParams();

                QuanotoImageView goodsIv = (QuanotoImageView) findViewById(R.id.goods_iv);
                QuanotoImageView markIv = (QuanotoImageView) findViewById(R.id.mark_iv);
                TextView goodsIntroduce = (TextView) findViewById(R.id.goods_introduce);
                TextView goodsTitle = (TextView) findViewById(R.id.goods_title);
                TextView goodsCurrPriceSymbol = (TextView) findViewById(R.id.goods_curr_price_symbol);
                TextView goodsCurrPrice = (TextView) findViewById(R.id.goods_curr_price);
                LinearLayout goodsOriginalPrice = (LinearLayout) findViewById(R.id.goods_original_price);
                TextView goodsLineationPrice = (TextView) findViewById(R.id.good_lineation_price);
                ImageView qrImage = (ImageView) findViewById(R.id.iv_qr);
                ImageView colseIv = (ImageView) findViewById(R.id.close_iv);

                float radi = ScreenUtils.dp2px(8.0f);
                // The first two radii are 8 dp and the last two zero, applied to the goods image.
                float[] radis = new float[]{radi, radi, 0.0f, 0.0f};
                ImageLoadConfig imageLoadConfig = new ImageLoadConfig();
                imageLoadConfig.imageUrl = qrImgUrl;
                imageLoadConfig.view = goodsIv;
                imageLoadConfig.cornerRadii = radis;
                ImageLoader.displayImage(imageLoadConfig);

                ImageLoadConfig markLoadConfig = new ImageLoadConfig();
                markLoadConfig.imageUrl = qrShareData.qrMarkUrl;
                markLoadConfig.view = markIv;
                markLoadConfig.setFocusPoint(80, 80);
                markLoadConfig.failureRes = 0;
                ImageLoader.displayImage(markLoadConfig);

                // With a description shown, the title is drawn in gray; without one, in black.
                if (StringUtils.isNotBlank(qrShareData.qrDesc)) {
                    goodsIntroduce.setVisibility(View.VISIBLE);
                    goodsIntroduce.setText(qrShareData.qrDesc);
                    goodsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray_2));
                } else {
                    goodsIntroduce.setVisibility(View.GONE);
                    goodsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                }
                // A blank title leaves the layout's own text in place.
                if (StringUtils.isNotBlank(qrShareData.qrTitle)) {
                    goodsTitle.setText(qrShareData.qrTitle);
                }
                goodsCurrPriceSymbol.setTextColor(ContextCompat.getColor(getContext(), R.color.red_e31436));
                goodsCurrPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.red_e31436));
                // The string price hides the currency symbol and uses 17 dp text; the numeric
                // price shows the symbol at 23 dp.
                if (StringUtils.isNotBlank(qrShareData.stringprice)) {  //如果stringprice有值用stringprice的
                    goodsCurrPriceSymbol.setVisibility(View.GONE);
                    goodsCurrPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    goodsCurrPrice.setText(qrShareData.stringprice);
                } else {
                    goodsCurrPriceSymbol.setVisibility(View.VISIBLE);
                    goodsCurrPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    goodsCurrPrice.setText(StringUtils.floatToString(qrShareData.currentPrice));
                }
                // The original price shows only when the item is not a deposit, the market-price
                // switch is on and the price differs from the current one; it is then prefixed by
                // the unit string and struck through.
                if (qrShareData.isDeposit || !(ServiceManager.getService(AppBusinessService.class).isMarketPriceSwitchOn() && qrShareData.originalPrice != qrShareData.currentPrice)) {
                    goodsOriginalPrice.setVisibility(View.GONE);
                } else {
                    goodsOriginalPrice.setVisibility(View.VISIBLE);
                    goodsLineationPrice.setText(String.format("%s%s", getContext().getString(R.string.unit_of_monkey), StringUtils.floatToString(qrShareData.originalPrice)));
                    goodsLineationPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                // A 90 dp square QR with error correction level Q; if no bitmap comes back, the QR
                // view keeps its layout background.
                int qrWidth = ScreenUtils.dp2px(90.0f);
                int qrHeight = ScreenUtils.dp2px(90.0f);
                qrBitmap = CommonUtils.isEmpty2(qrUrl) ? null
                        : QrCodeEncoder.encodeQrCode(qrUrl, qrWidth, qrHeight, ErrorCorrectionLevel.Q, true);
                if (qrBitmap != null) {
                    qrImage.setBackground(new BitmapDrawable(qrBitmap));
                }
                colseIv.setOnClickListener(closeListener);
                setupShareOptions();
                // The adjuster runs on the root's next pre-draw, when its measured width and
                // height are available.
                rootLayout.getViewTreeObserver().addOnPreDrawListener(
                        new QrLayoutAdjuster(rootLayout, imageContainerParams, imageContainer, qrShareData,
                                qualityTagParams, qualityTag, textContainerParams, textContainer, ewmContainerParams, ewmContainer,
                                textRightContainerParams, textRightContainer, textLeftContainerParams, textLeftContainer));
            } else {
                // The rich layout needs QRShareData; any other data closes the dialog.
                BridgeHelper.dismissSafely(this);
            }
        } else {
            // Plain card: the title and description are each hidden when empty, and there is no
            // goods image, price or size adjuster.
            if(shareData instanceof QRShareData) {
                QRShareData qrShareData = (QRShareData)shareData;
                View qrLayout = getLayoutInflater().inflate(R.layout.dialog_common_share_qr_code3, null);
                qrLayout.setMinimumWidth(10000);
                setContentView(qrLayout);
                TextView goodsIntroduce = (TextView) findViewById(R.id.goods_introduce);
                TextView goodsTitle = (TextView) findViewById(R.id.goods_title);
                ImageView colseIv = (ImageView)findViewById(R.id.close_iv);
                ImageView qrImage = (ImageView)findViewById(R.id.iv_qr);
                if(!TextUtils.isEmpty(qrShareData.qrDesc)) {
                    goodsIntroduce.setVisibility(View.VISIBLE);
                    goodsIntroduce.setText(qrShareData.qrDesc);
                } else {
                    goodsIntroduce.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(qrShareData.qrTitle)) {
                    goodsTitle.setVisibility(View.VISIBLE);
                    goodsTitle.setText(qrShareData.qrTitle);
                } else {
                    goodsTitle.setVisibility(View.GONE);
                }

                int qrWidth = ScreenUtils.dp2px(90.0f);
                int qrHeight = ScreenUtils.dp2px(90.0f);

                qrBitmap = CommonUtils.isEmpty2(qrUrl) ? null
                        : QrCodeEncoder.encodeQrCode(qrUrl, qrWidth, qrHeight, ErrorCorrectionLevel.Q, true);
                if (qrBitmap != null) {
                    qrImage.setBackground(new BitmapDrawable(qrBitmap));
                }
                colseIv.setOnClickListener(closeListener);
                setupShareOptions();
            } else {
                BridgeHelper.dismissSafely(this);
            }
        }

        // shareData is non-null here because the null case returned earlier; style 4 gets its own
        // window background.
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animation_preview);
            if (shareData.style == 4) {
                window.setBackgroundDrawableResource(R.color.share_qr_dialog_window_background);
            }
        }
    }

    public ShareOptionHolder.OptionClickListener optionListener = new ShareOptionHolder.OptionClickListener() {
        @Override
        public void onOptionClick(ShareMeta.ShareOption shareOption) {
            // The close icon is hidden before capture so it does not appear in the image.
            ImageView closeIv = (ImageView) findViewById(R.id.close_iv);
            if (closeIv != null) {
                closeIv.setVisibility(View.GONE);
            }
            LinearLayout qrGroup = (LinearLayout) findViewById(R.id.ll_qr);
            // Captured only once; later clicks reuse the same bitmap until dismiss clears it.
            if (cachedBitmap == null) {
                cachedBitmap = BitmapUtils.captureView(qrGroup, 750, 0, 0);
            }
            final Bitmap bitmap = cachedBitmap;
            // 112 is the id of the save item added in setupShareOptions. Saving asks for
            // write-storage permission and passes the bitmap to ShareResultHandler.
            if (shareOption.target == 112) {
                PermissionRequester.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new ShareResultHandler(ShareQrDialog.this, bitmap, 1), null, null);
            } else {
                // Any other channel writes the image to a new internal share file and shares it
                // from ShareImageTask.
                final String fileName = ShareUtils.createShareFileName();
                final String filePath = ShareUtils.getInternalSharePath(fileName);
                // 异步
                ThreadManager.getInstance().executeAsync(
                        new ShareImageTask(ShareQrDialog.this, bitmap, filePath, shareOption));
            }
            // Dismissing clears cachedBitmap, but the final local still keeps the captured bitmap
            // for the permission handler or the task.
            BridgeHelper.dismissSafely(ShareQrDialog.this);
        }
    };

    @Override
    public void dismiss() {
        // Drops both bitmap fields; work already handed a bitmap keeps its own reference.
        cachedBitmap = null;
        qrBitmap = null;
        super.dismiss();
    }

    /**
     * Fills option_container with the channel options as a horizontal list.
     */
    public void setupShareOptions() {
        RecyclerView optionContainer = (RecyclerView) findViewById(R.id.option_container);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        optionContainer.setLayoutManager(layoutManager);
        List<? extends ShareMeta.ShareOption> options = ShareChannelBridge.Companion.getInstance().extraOptions;
        // The list is copied, so inserting the save item leaves the shared extraOptions list
        // untouched.
        List<ShareMeta.ShareOption> queryOptions = new ArrayList<>(options);
        // 分享项非空时在首位加入保存图片项
        if (!queryOptions.isEmpty()) {
            String shareTitle = AppContextHolder.appContext.getResources().getString(R.string.community_save);

            // The save item uses id 112, which optionListener matches to choose the save path.
            queryOptions.add(0, new ShareMeta.ShareOption(112, shareTitle, R.drawable.ic_save_pic));
        }
        optionContainer.setAdapter(new QrShareOptionAdapter(queryOptions, optionListener));
    }

    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BridgeHelper.dismissSafely(ShareQrDialog.this);
        }
    };

    /**
     * Fixes each option cell at 63 dp wide and gives only the first cell an 11 dp left margin.
     */
    public static final class QrShareOptionAdapter extends ShareOptionAdapter {

        public QrShareOptionAdapter(List<ShareMeta.ShareOption> dataSource, ShareOptionHolder.OptionClickListener listener) {
            super(dataSource, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull ShareOptionHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // 分享选项可以横向滚动，每个宽63
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            lp.width = ScreenUtils.dp2px(63);

            // The margin is reset to 0 for other positions because holders are reused; a holder
            // last bound at position 0 would otherwise keep 11 dp.
            if (position == 0) {
                lp.leftMargin = ScreenUtils.dp2px(11);
            } else {
                lp.leftMargin = 0;
            }
        }
    }
}
