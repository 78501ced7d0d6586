/*
 * A Serializable settings object that tells the image picker whether to crop, at what size and
 * aspect, whether to open the camera at once, and whether to decode a QR code. It travels whole as
 * one Intent extra. getDefaultImageOptions is the usual way to build one.
 */
package com.quanoto.modules.brick.image.imagepicker;

import java.io.Serializable;

public class ImageOptions implements Serializable {
    public static final long serialVersionUID = -2389791808450700703L;
    /**
     * A plain constructor leaves this false. Only getDefaultImageOptions sets the true default.
     */
    public boolean cropImage; // 是否裁剪,true:是,默认为true
    public boolean takePhotoDirectly; // 是否启动后就直接进入拍照界面
    public int cropWidth; // 裁剪宽度,默认600
    public int cropHeight; // 裁剪高度,默认600
    /**
     * Neither aspect value has a setter, so they stay 0 unless assigned directly. The picker
     * passes both to createCropIntent with the crop size.
     */
    public int aspectX;
    public int aspectY;
    public boolean decodeImage; // 是否识别二维码
    public boolean isQrCode; // 是否强制识别二维码
    /**
     * This must be Serializable because the whole options object is put into an Intent. The picker
     * forwards it to IDTakePhotoActivity.
     */
    public Serializable extra; // 存储任意附属信息
    /**
     * There is no setter. It stays 0 unless assigned directly, and the picker compares it with
     * TRIGGER_ID_CROP.
     */
    public int trigger; // 外部标识
    /**
     * When trigger equals this value, the picker sends a camera tap to IDTakePhotoActivity and a
     * picked image to IDCropActivity, bypassing its own capture and crop.
     */
    public static final int TRIGGER_ID_CROP = 1;

    public static final int DEFAULT_CROP_WIDTH = 600;
    public static final int DEFAULT_CROP_HEIGHT = 600;

    public ImageOptions() {
    }

    public boolean isCropImage() {
        return cropImage;
    }

    public boolean isTakePhotoDirectly() {
        return takePhotoDirectly;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public boolean isDecodeImage() {
        return decodeImage;
    }

    public boolean isQrCode() {
        return isQrCode;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void setTakePhotoDirectly(boolean takePhotoDirectly) {
        this.takePhotoDirectly = takePhotoDirectly;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setDecodeImage(boolean decodeImage) {
        this.decodeImage = decodeImage;
    }

    public void setQrCode(boolean qrCode) {
        isQrCode = qrCode;
    }

    public Serializable getExtra() {
        return extra;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    public int getTrigger() {
        return trigger;
    }

    /**
     * Gives a 600x600 crop with cropping on, QR decoding off and no direct camera. isQrCode,
     * aspectX, aspectY and trigger keep their Java defaults of false and 0, and extra stays null.
     */
    public static ImageOptions getDefaultImageOptions() {
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setCropHeight(DEFAULT_CROP_HEIGHT);
        imageOptions.setCropWidth(DEFAULT_CROP_WIDTH);
        imageOptions.setCropImage(true);
        imageOptions.setDecodeImage(false);
        imageOptions.setTakePhotoDirectly(false);
        return imageOptions;
    }
}
