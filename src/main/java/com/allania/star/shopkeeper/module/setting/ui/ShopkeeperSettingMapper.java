/*
 * Implements both an RxJava Function and the transform method of com.qiyukf.nimlib.r.d_2.a_2.
 * apply turns a shopkeeper edit parameter into a WeChat QR code request, while transform picks a
 * conversion by kind.
 */
package com.allania.star.shopkeeper.module.setting.ui;

import com.allania.star.shopkeeper.module.setting.model.api.ShopkeeperInfoParam;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.MsgDeleteSelfOption;

import io.reactivex.functions.Function;

public final class ShopkeeperSettingMapper implements Function, com.qiyukf.nimlib.r.d_2.a_2 {
    /**
     * The three shared instances differ only in kind, which apply ignores and only transform
     * reads.
     */
    public static final ShopkeeperSettingMapper EDIT_PARAM_MAPPER = new ShopkeeperSettingMapper(0);
    public static final ShopkeeperSettingMapper MESSAGE_MAPPER = new ShopkeeperSettingMapper(2);
    public static final ShopkeeperSettingMapper SELF_OPTION_MAPPER = new ShopkeeperSettingMapper(1);
    public final int kind;

    public ShopkeeperSettingMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        return ShopkeeperSettingActivity.createWxQrCodeRequest((ShopkeeperInfoParam.Edit) obj);
    }

    @Override
    public final Object transform(Object obj) {
        // kind 1 (SELF_OPTION_MAPPER) wraps the input in a MsgDeleteSelfOption. Kinds 0 and 2
        // (EDIT_PARAM_MAPPER and MESSAGE_MAPPER) both take the default branch and pass the input,
        // cast to IMMessage, to e_2.e.
        switch (this.kind) {
            case 1:
                return new MsgDeleteSelfOption((com.qiyukf.nimlib.push.packet.b.c_2) obj);
            default:
                return com.qiyukf.nimlib.d.b.i.e_2.e((IMMessage) obj);
        }
    }
}
