package com.quanoto.modules.dialog.builder;

/**
 * 放弃支付弹窗建造者
 */
public class GiveUpPayingDialogBuilder extends TopImageDialogBuilder {
}
