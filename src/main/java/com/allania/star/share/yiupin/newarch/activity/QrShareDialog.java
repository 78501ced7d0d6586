/*
 * Builds a full-width dialog that shows a QR code for a share link, optionally with product
 * details, and lets the user save or share a picture of that card. The constructor loads share
 * details and a statistics-wrapped URL for the constant 109. If both exist, it inflates one of two
 * layouts, renders the QR bitmap from mEWMUrl and fills a horizontal list of share options;
 * otherwise it shows a toast and dismisses. The detailed card is used only when the image at
 * qrImgUrl is already decoded in Fresco's memory cache. A click on any option captures the card
 * once into mScreenShotBitmap and writes it to a PNG on a background thread. It then either
 * triggers a media scan (the save option) or passes the file to a share builder, and the dialog is
 * dismissed at once.
 */
package com.allania.star.share.yiupin.newarch.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import app.util.AppHelper;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.base.util.ActivityUtils;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.ToastUtils;
import com.quanoto.base.util.UrlUtils;
import com.quanoto.core.thread.DuplexTask;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.core.util.ExceptionUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.quanoto.modules.brick.image.ImageLoaderBuilder;
import com.quanoto.modules.brick.image.QuanotoImageView;
import com.quanoto.modules.image.ImageLoaderManager;
import com.quanoto.modules.share.core.SingleShareBuilder;
import com.quanoto.modules.share.core.SingleShareCreateData;
import com.quanoto.modules.share.core.bridge.ShareChannelBridge;
import com.quanoto.modules.share.core.log.ShareStatisticsHelper;
import com.quanoto.modules.share.newarch.model.QRShareData;
import com.quanoto.modules.share.core.model.ShareMeta;
import com.quanoto.modules.share.core.utils.ShareUtils;
import com.allania.base.service.app.AppBusinessService;
import com.allania.star.share.yiupin.R;
import com.allania.star.share.yiupin.newarch.ShareOptionAdapter;
import com.allania.star.share.yiupin.newarch.ShareOptionHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QrShareDialog extends Dialog {

    /**
     * Kept for toasts, the permission request and the liveness checks that run after the dialog
     * has already been dismissed.
     */
    public Context mContext;
    /**
     * Shared by the close icon in both layouts.
     */
    public View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppHelper.dismissDialogSafely(QrShareDialog.this);
        }
    };
    /**
     * Null when no detail data exists for 109; the constructor then takes the "cannot share"
     * branch.
     */
    public ShareMeta.BaseShareData mShareData;
    /**
     * QR bitmap, 90dp square, rendered from mEWMUrl; the reference is dropped in dismiss.
     */
    public Bitmap mEWMBitmap;
    /**
     * Text encoded into the QR code; a blank value sends the constructor to the "cannot share"
     * branch even when mShareData exists.
     */
    public String mEWMUrl;

    public QrShareDialog(Context context, ShareMeta shareMeta) {
        super(context, R.style.full_round_dialog);
        mContext = context;
        mShareData = ShareUtils.getShareDetailData(109, shareMeta);
        // A null mShareData still passes an empty link here, so the call always runs; both results
        // are checked on the next line.
        mEWMUrl = ShareStatisticsHelper.getStatisticsUrl(109,
                mShareData != null ? mShareData.linkUrl : "");
        if (mShareData != null && !StringUtils.isBlank(mEWMUrl)) {
            View dialogView;
            String qrImgUrl = null;
            if (mShareData instanceof QRShareData) {
                qrImgUrl = ((QRShareData) mShareData).qrImgUrl;
            }
            // The cache check below uses this compressed form (screen width, quality 85), not the
            // raw qrImgUrl; a null qrImgUrl gives an empty string.
            String imgUrl = AppHelper.isObjectNotNull(qrImgUrl) ? ImageLoaderManager.compressionImgUrl(qrImgUrl, AppHelper.getScreenWidth(), 0, false, 85) : "";
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // Only a bitmap already held in Fresco's memory cache selects the detailed card; an
            // image not yet decoded there falls through to the simpler layout.
            if (imagePipeline.isInBitmapMemoryCache(Uri.parse(imgUrl))) {
                if (mShareData instanceof QRShareData) {
                    QRShareData qrData = (QRShareData) mShareData;
                    dialogView = getLayoutInflater().inflate(R.layout.dialog_common_share_qr_code4, null);
                    // A minimum width far larger than any screen makes the content stretch to the
                    // full width the dialog allows.
                    dialogView.setMinimumWidth(10000);
                    setContentView(dialogView);

                    LinearLayout llQr = findViewById(R.id.ll_qr);
                    LinearLayout textContainer = findViewById(R.id.text_container);
                    // These layout params are final so the pre-draw listener can change them later
                    // and apply them again.
                    final LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textContainer.getLayoutParams();
                    final RelativeLayout imageContainer = findViewById(R.id.image_container);
                    final LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageContainer.getLayoutParams();
                    LinearLayout textLeftContainer = findViewById(R.id.text_left_container);
                    final LinearLayout.LayoutParams textLeftParams = (LinearLayout.LayoutParams) textLeftContainer.getLayoutParams();
                    LinearLayout textRightContainer = findViewById(R.id.text_right_container);
                    final LinearLayout.LayoutParams textRightParams = (LinearLayout.LayoutParams) textRightContainer.getLayoutParams();
                    FrameLayout ewmContainer = findViewById(R.id.ewm_container);
                    final LinearLayout.LayoutParams ewmParams = (LinearLayout.LayoutParams) ewmContainer.getLayoutParams();
                    ImageView qualityTagIv = findViewById(R.id.quality_goods_tag);
                    final LinearLayout.LayoutParams qualityParams = (LinearLayout.LayoutParams) qualityTagIv.getLayoutParams();
                    QuanotoImageView goodsIv = findViewById(R.id.goods_iv);
                    QuanotoImageView markIv = findViewById(R.id.mark_iv);
                    TextView goodsIntroduce = findViewById(R.id.goods_introduce);
                    TextView goodsTitle = findViewById(R.id.goods_title);
                    TextView currPriceSymbol = findViewById(R.id.goods_curr_price_symbol);
                    TextView currPrice = findViewById(R.id.goods_curr_price);
                    LinearLayout originalPriceContainer = findViewById(R.id.goods_original_price);
                    TextView linePrice = findViewById(R.id.good_lineation_price);
                    ImageView qrIv = findViewById(R.id.iv_qr);
                    ImageView closeIv = findViewById(R.id.close_iv);
                    float radius = AppHelper.dp2Px(8);
                    float[] bottomCorners = new float[]{radius, radius, 0, 0};
                    ImageLoaderBuilder builder = new ImageLoaderBuilder();
                    builder.mImgUrl = qrData.qrImgUrl;
                    builder.mQuanotoImageView = goodsIv;
                    builder.roundArray = bottomCorners;
                    ImageLoaderManager.startLoad(builder);

                    ImageLoaderBuilder builder1 = new ImageLoaderBuilder();
                    builder1.mImgUrl = qrData.qrMarkUrl;
                    builder1.mQuanotoImageView = markIv;
                    // The mark image is requested at 80 by 80 with placeholder 0.
                    builder1.mWidth = 80;
                    builder1.mHeight = 80;
                    builder1.mPlaceHolderImage = 0;
                    ImageLoaderManager.startLoad(builder1);

                    // When a description is shown, the title turns grey; without one the title is
                    // black.
                    if (StringUtils.isNotBlank(qrData.qrDesc)) {
                        goodsIntroduce.setVisibility(View.VISIBLE);
                        goodsIntroduce.setText(qrData.qrDesc);
                        goodsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray_2));
                    } else {
                        goodsIntroduce.setVisibility(View.GONE);
                        goodsTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_black));
                    }
                    // A blank title leaves whatever text the layout already holds.
                    if (StringUtils.isNotBlank(qrData.qrTitle)) {
                        goodsTitle.setText(qrData.qrTitle);
                    }

                    currPriceSymbol.setTextColor(ContextCompat.getColor(getContext(), R.color.red_e31436));
                    currPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.red_e31436));

                    // Preformatted price text replaces the numeric price: the symbol is hidden and
                    // the text drops to 17dp; otherwise the symbol shows and currentPrice is
                    // formatted at 23dp.
                    if (StringUtils.isNotBlank(qrData.stringprice)) {
                        currPriceSymbol.setVisibility(View.GONE);
                        currPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        currPrice.setText(qrData.stringprice);
                    } else {
                        currPriceSymbol.setVisibility(View.VISIBLE);
                        currPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                        currPrice.setText(StringUtils.formatDoubleFloat(qrData.currentPrice));
                    }
                    // The struck-through original price appears only for non-deposit items with
                    // the market-price switch on and differing prices; the doubles are compared
                    // exactly, so 99.0 against 99.0 hides it.
                    boolean showMarketPrice = !qrData.isDeposit && ServiceManager.getService(AppBusinessService.class).isMarketPriceSwitchOn() && qrData.originalPrice != qrData.currentPrice;
                    if (showMarketPrice) {
                        originalPriceContainer.setVisibility(View.VISIBLE);
                        String priceTip = String.format("%s%s", getContext().getString(R.string.unit_of_monkey), StringUtils.formatDoubleFloat(qrData.originalPrice));
                        linePrice.setText(priceTip);
                        // setFlags replaces all paint flags, so anti-aliasing must be listed again
                        // next to strike-through.
                        linePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        originalPriceContainer.setVisibility(View.GONE);
                    }

                    // Null when mEWMUrl is null, which leaves the QR view without a background.
                    mEWMBitmap = createEWMBitmap(AppHelper.dp2Px(90), AppHelper.dp2Px(90));
                    if (mEWMBitmap != null) {
                        qrIv.setBackground(new BitmapDrawable(mEWMBitmap));
                    }

                    closeIv.setOnClickListener(mCloseListener);
                    // Must follow setContentView, because it looks up option_container in the
                    // inflated layout.
                    initShareOptionContainer();

                    // Makes the image area square and fits the QR code into the remaining text area
                    llQr.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The first pass changes params and returns true; the resulting
                            // relayout fires another pre-draw, and once imageParams.height equals
                            // the width the listener removes itself.
                            int width = llQr.getWidth();
                            int height = llQr.getHeight();
                            if (imageParams.height == width) {
                                llQr.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                            imageParams.height = width;
                            imageParams.weight = 0;
                            imageContainer.setLayoutParams(imageParams);

                            int qualityTagHeight = 0;
                            if (qrData.showIllustrate) {
                                // The tag keeps a 990:69 aspect ratio, e.g. width 1080 gives 1080
                                // * 69 / 990 = 75px.
                                qualityTagHeight = width * 69 / 990;
                                qualityParams.width = width;
                                qualityParams.height = qualityTagHeight;
                                qualityTagIv.setLayoutParams(qualityParams);
                                qualityTagIv.setVisibility(View.VISIBLE);
                            } else {
                                qualityTagIv.setVisibility(View.GONE);
                            }

                            // Height left after the square image and the tag, e.g. height 1800,
                            // width 1080, tag 75 gives 645px.
                            int textHeight = height - width - qualityTagHeight;
                            textParams.height = textHeight;
                            textParams.weight = 0;
                            textContainer.setLayoutParams(textParams);

                            // At density 3, dp2Px(15) is 45, so width 1080 gives (1080 - 135) /
                            // 2.36 = 400px.
                            int ewmWidth = (int) ((width - 3 * AppHelper.dp2Px(15)) / 2.3600000000000003);
                            // Text height minus 30dp padding, 10dp and 17dp; with 645px at density
                            // 3 that is 645 - 90 - 30 - 51 = 474px.
                            int maxWidth = textHeight - 2 * AppHelper.dp2Px(15) - AppHelper.dp2Px(10) - AppHelper.dp2Px(17);
                            // The QR side is capped so it fits the text area; in the example 400 <
                            // 474, so 400 stays.
                            ewmWidth = ewmWidth >= maxWidth ? maxWidth : ewmWidth;

                            ewmParams.width = ewmWidth;
                            ewmParams.height = ewmWidth;
                            ewmContainer.setLayoutParams(ewmParams);

                            // The right column is fixed to the QR side, and the left column takes
                            // the rest through weight 1.
                            textRightParams.width = ewmWidth;
                            textRightParams.weight = 0;
                            textRightContainer.setLayoutParams(textRightParams);

                            textLeftParams.weight = 1;
                            textLeftContainer.setLayoutParams(textLeftParams);
                            return true;
                        }
                    });
                } else {
                    // A non-QR share type gets no content view and is dismissed, but the window
                    // setup below still runs.
                    AppHelper.dismissDialogSafely(QrShareDialog.this);
                }
            } else {
                if (mShareData instanceof QRShareData) {
                    QRShareData qrData = (QRShareData) mShareData;
                    dialogView = getLayoutInflater().inflate(R.layout.dialog_common_share_qr_code3, null);
                    dialogView.setMinimumWidth(10000);
                    setContentView(dialogView);

                    TextView goodsIntroduce = findViewById(R.id.goods_introduce);
                    TextView goodsTitle = findViewById(R.id.goods_title);
                    ImageView closeIv = findViewById(R.id.close_iv);
                    final ImageView qrIv = findViewById(R.id.iv_qr);

                    // This layout hides the title as well when it is empty, unlike the detailed
                    // card.
                    if (!TextUtils.isEmpty(qrData.qrDesc)) {
                        goodsIntroduce.setVisibility(View.VISIBLE);
                        goodsIntroduce.setText(qrData.qrDesc);
                    } else {
                        goodsIntroduce.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(qrData.qrTitle)) {
                        goodsTitle.setVisibility(View.VISIBLE);
                        goodsTitle.setText(qrData.qrTitle);
                    } else {
                        goodsTitle.setVisibility(View.GONE);
                    }

                    // Same 90dp QR as the detailed card.
                    mEWMBitmap = createEWMBitmap(AppHelper.dp2Px(90), AppHelper.dp2Px(90));
                    if (mEWMBitmap != null) {
                        qrIv.setBackground(new BitmapDrawable(mEWMBitmap));
                    }
                    closeIv.setOnClickListener(mCloseListener);
                    initShareOptionContainer();
                } else {
                    AppHelper.dismissDialogSafely(QrShareDialog.this);
                }
            }

            // Runs for both layouts; only style 4 gets the special window background.
            Window window = getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.animation_preview);
                if (mShareData.style == 4) {
                    window.setBackgroundDrawableResource(R.color.share_qr_dialog_window_background);
                }
            }
        } else {
            ToastUtils.show(mContext.getString(R.string.can_not_share), 0);
            AppHelper.dismissDialogSafely(QrShareDialog.this);
        }
    }

    /**
     * Returns null when mEWMUrl is null. Level Q is ZXing's QR error-correction level that
     * recovers roughly a quarter of damaged codewords.
     */
    public final Bitmap createEWMBitmap(int width, int height) {
        if (AppHelper.isObjectNull(mEWMUrl)) {
            return null;
        }
        return UrlUtils.createQrBitmap(mEWMUrl, width, height, ErrorCorrectionLevel.Q, true);
    }

    /**
     * Captured on the first option click and reused while the dialog lives; the reference is
     * dropped in dismiss.
     */
    public Bitmap mScreenShotBitmap;

    @Override
    public void dismiss() {
        // Background tasks hold their own final copy of the screenshot, so clearing these fields
        // does not affect a save already posted.
        mScreenShotBitmap = null;
        mEWMBitmap = null;
        super.dismiss();
    }

    /**
     * Needs a content view containing option_container, so it must be called after setContentView.
     */
    public final void initShareOptionContainer() {
        RecyclerView optionContainer = findViewById(R.id.option_container);
        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        optionContainer.setLayoutManager(layoutManager);

        // Copied into a new list so inserting the save option does not change the bridge's own
        // list.
        List<ShareMeta.ShareOption> data = new ArrayList<>(ShareChannelBridge.Companion.getInstance().getOptions());
        // The save option (112) goes first only when at least one channel exists; an empty channel
        // list stays empty.
        if (!data.isEmpty()) {
            data.add(0, new ShareMeta.ShareOption(112,
                    AppHelper.sApplication.getResources().getString(com.quanoto.modules.share.core.R.string.community_save),
                    com.quanoto.modules.share.core.R.drawable.ic_save_pic));
        }
        optionContainer.setAdapter(new ShareOptionAdapter(data, mClickListener) {
            @Override
            public void onBindViewHolder(ShareOptionHolder holder, int position) {
                // Each item is forced to 63dp wide. Only position 0 gets an 11dp left margin;
                // others are reset to 0 because recycled holders may still carry the first item's
                // margin.
                holder.bindData(getItem(position));
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                layoutParams.width = AppHelper.dp2Px(63);
                if (position == 0) {
                    layoutParams.leftMargin = AppHelper.dp2Px(11);
                } else {
                    layoutParams.leftMargin = 0;
                }
            }
        });
    }

    /**
     * Handles every share option: it hides the close icon, captures the card once, then saves or
     * shares the PNG and dismisses the dialog.
     */
    public ShareOptionHolder.OptionClickListener mClickListener = new ShareOptionHolder.OptionClickListener() {
        @Override
        public void onOptionClick(final ShareMeta.ShareOption itemData) {
            // Hidden before the card is captured below.
            ImageView closeIv = findViewById(R.id.close_iv);
            if (closeIv != null) {
                closeIv.setVisibility(View.GONE);
            }
            LinearLayout llQr = findViewById(R.id.ll_qr);
            if (mScreenShotBitmap == null) {
                mScreenShotBitmap = AppHelper.getBitmap(llQr, 750, 0, 0, true);
            }
            // A final local copy that the background tasks use after dismiss clears the field.
            final Bitmap screenShotBitmap = mScreenShotBitmap;
            // 112 is the save option prepended in initShareOptionContainer.
            if (itemData.target == 112) {
                String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Only after the permission is granted is an external-storage path generated and
                // the PNG written.
                UrlUtils.requestPermissions(mContext, permissions, (permissionContext, grantedPermissions) -> {
                    final String localPath = ShareUtils.generateLocalFileToExternalStorage(ShareUtils.generateImageName(null, "png"));
                    ThreadCore.getInstance().postDuplex(new DuplexTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            AppHelper.saveBitmap(screenShotBitmap, localPath, Bitmap.CompressFormat.PNG);
                            return null;
                        }

                        @Override
                        public void doOnMainThread(Void aVoid) {
                            // The dialog is gone by now and the host may have finished, so the
                            // toast and broadcast run only while the activity is alive.
                            if (ActivityUtils.activityIsAlive(mContext)) {
                                ToastUtils.show(mContext.getString(R.string.qr_save_local), 0);
                                Context context = mContext;
                                if (!TextUtils.isEmpty(localPath)) {
                                    // Falls back to the application context when mContext is null.
                                    if (context == null) {
                                        context = AppHelper.sApplication.getApplicationContext();
                                    }
                                    try {
                                        File file = new File(localPath);
                                        if (file.exists()) {
                                            // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media
                                            // scanner to index the new file; it is sent only if
                                            // the file exists after the write.
                                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            Uri uri = Uri.fromFile(file);
                                            intent.setData(uri);
                                            context.sendBroadcast(intent);
                                        }
                                    } catch (Exception e) {
                                        ExceptionUtils.printExceptionTrace(e);
                                    }
                                }
                            }
                        }
                    });
                }, null, null);
            } else {
                // Other targets write to a local path without any permission request.
                final String mShareImagePath = ShareUtils.generateLocalFileToLocalPath(ShareUtils.generateImageName(null, "png"));
                ThreadCore.getInstance().postDuplex(new DuplexTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        AppHelper.saveBitmap(screenShotBitmap, mShareImagePath, Bitmap.CompressFormat.PNG);
                        return null;
                    }

                    @Override
                    public void doOnMainThread(Void aVoid) {
                        if (ActivityUtils.activityIsAlive(mContext)) {
                            SingleShareBuilder builder = new SingleShareBuilder();
                            builder.addData(
                                    -1,
                                    itemData.target,
                                    new SingleShareCreateData() {
                                        @Override
                                        public ShareMeta.BaseShareData createBase(ShareMeta.BaseShareData shareData) {
                                            // The share payload's image is replaced with the saved
                                            // PNG path, and its style is set to 1.
                                            shareData.imageUrl = mShareImagePath;
                                            shareData.style = 1;
                                            return shareData;
                                        }
                                    }
                            );
                            builder.shareToTarget(mContext, itemData.target, false);
                        }
                    }
                });
            }
            // Runs immediately after posting, before the permission result or file write finishes;
            // the callbacks rely only on captured locals and mContext.
            AppHelper.dismissDialogSafely(QrShareDialog.this);
        }
    };
}
