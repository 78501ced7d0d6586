/*
 * Text-message builder with a Type enum naming header variants, constructed with a null context
 * and a null style.
 */
package com.quanoto.modules.dialog.builder;

/**
 * 带header的弹窗
 */
public class TopImageDialogBuilder extends TextMessageDialogBuilder {

    public enum Type {
        //支付拦截
        PAY_INTERCEPTOR,
        //支付转运费
        PAY_TRANS_FEE,
        //放弃支付
        GIVE_UP_PAYING,
        //默认类型
        DEFAULT,
        //头部标识
        QUANOTO_HEAD,
    }

    protected TopImageDialogBuilder() {
        super(null, null);
    }
}
