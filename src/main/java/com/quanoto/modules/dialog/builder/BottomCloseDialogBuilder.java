/*
 * Declares a dialog builder whose constructor passes null for all three base arguments, plus a
 * Type enum naming where a bottom-close dialog comes from.
 */
package com.quanoto.modules.dialog.builder;

/**
 * 底部关闭弹窗
 */
public class BottomCloseDialogBuilder extends BaseDialogBuilder {

    protected BottomCloseDialogBuilder() {
        super(null, null, null);
    }

    /**
     * 弹窗来源
     */
    public enum Type {

        /**
         * 评论引导弹窗
         */
        COMMENT_GUIDE,

        /**
         * 上传头像弹窗
         */
        UPLOAD_PORTRAIT,

        /**
         * 广告弹窗
         */
        ADVERTISE,

        /**
         * 默认
         */
        DEFAULT
    }
}
