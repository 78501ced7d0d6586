package com.quanoto.modules.dialog.builder;

/**
 * 评论绩效头像引导Dialog建造者
 */
public class UploadPortraitDialogBuilder extends CommentGuideDialogBuilder {


    /**
     * 用户名
     */
    public String mUserName;

    /**
     * 用户头像连接
     */
    public String mUserPortraitUrl;

}
