package com.quanoto.modules.media;

import java.io.Serializable;

/**
 * Every field, extra included, must stay serializable. The fixed serialVersionUID keeps earlier
 * serialized forms readable after fields are added.
 */
public class MediaOptions implements Serializable {
    private static final long serialVersionUID = -2389791808450700703L;
    /**
     * Value used for the trigger field.
     */
    public static final int TRIGGER_ID_CROP = 1;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * 1 and 2 are picked alone, while 3 lets images and videos be chosen together.
     */
    public static final int MEDIA_TYPE_IMAGE_AND_VIDEO = 3; // 图片和视频一起选择

    public static final int DEFAULT_CROP_WIDTH = 600;
    public static final int DEFAULT_CROP_HEIGHT = 600;
    public static final int DEFAULT_MULTI_CHOICE_LIMIT = 9;

    public int mediaType = MEDIA_TYPE_IMAGE;
    public boolean supportMulti = false; // 是否支持多选
    public int multiChoiceLimit = DEFAULT_MULTI_CHOICE_LIMIT;  // 最多多选几张？
    public boolean isQrCode;
    /**
     * Private, so it is reached only through isTakePhotoDirectly and setTakePhotoDirectly.
     */
    private boolean takePhotoDirectly;

    public int cropWidth;
    public int cropHeight;
    /**
     * aspectX and aspectY have no setters and stay 0 unless the public fields are written
     * directly.
     */
    public int aspectX;
    public int aspectY;

    public boolean cropImage;
    public Serializable extra;
    public boolean decodeImage;
    public int trigger;

    /**
     * 获得默认的图片选项
     */
    public static MediaOptions getDefaultImageOptions() {
        // Result: image type, single choice with a limit of 9, cropping on at 600 x 600, no
        // decoding, no direct photo.
        MediaOptions options = new MediaOptions();
        options.cropHeight = DEFAULT_CROP_HEIGHT;
        options.cropWidth = DEFAULT_CROP_WIDTH;
        options.cropImage = true;
        options.decodeImage = false;
        options.takePhotoDirectly = false;
        return options;
    }

    public MediaOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public Serializable getExtra() {
        return extra;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMultiChoiceLimit() {
        return multiChoiceLimit;
    }

    public int getTrigger() {
        return trigger;
    }

    public boolean isCropImage() {
        return cropImage;
    }

    public boolean isDecodeImage() {
        return decodeImage;
    }

    public boolean isQrCode() {
        return isQrCode;
    }

    public boolean isSupportMulti() {
        return supportMulti;
    }

    public boolean isTakePhotoDirectly() {
        return takePhotoDirectly;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropImage(boolean cropImage) {
        this.cropImage = cropImage;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setDecodeImage(boolean decodeImage) {
        this.decodeImage = decodeImage;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMultiChoiceLimit(int multiChoiceLimit) {
        this.multiChoiceLimit = multiChoiceLimit;
    }

    public void setQrCode(boolean qrCode) {
        isQrCode = qrCode;
    }

    public void setSupportMulti(boolean supportMulti) {
        this.supportMulti = supportMulti;
    }

    public void setTakePhotoDirectly(boolean takePhotoDirectly) {
        this.takePhotoDirectly = takePhotoDirectly;
    }
}
