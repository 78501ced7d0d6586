/*
 * Shared click listener whose kind picks both the action and the class that target is cast to.
 * Kind 0 dismisses a FolderPopupWindow, 1 posts an off-shelf request for a goods id, and 2 hands
 * the model and view to HomeTopAndNewestViewHolder.openTopJumpUrl. Kinds 3 to 5 track and dismiss
 * dialogs, 6 forwards to AccountFreezeActivity.onDefineClick, and any other value goes to
 * AccountSecurityActivity.authorizeWechat. A target of the wrong class for its kind throws
 * ClassCastException on click.
 */
package app.picker2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quanoto.modules.dialog.CallbackRequestListener;
import com.quanoto.modules.dialog.GoodsOffShelfCallback;
import com.quanoto.modules.dialog.NullResponseParser;
import com.quanoto.modules.dialog.OffShelfConfirmDialog;
import com.quanoto.modules.home.holder.HomeTopAndNewestViewHolder;
import com.quanoto.modules.home.model.HomeSecKillModel;
import com.quanoto.modules.main.model.popwindow.ShareFinishDialog;
import com.quanoto.modules.net.QuanotoRequestEngine;
import com.quanoto.modules.net.NetRequest;
import com.quanoto.modules.net.NetUrls;
import com.quanoto.modules.track.ut.UTTrackHelper;
import com.allania.star.login.ui.AccountFreezeActivity;
import com.allania.star.personalcenter.modules.personal.ui.AccountSecurityActivity;

import com.quanoto.modules.dialog.manager.BaseDialogManager;
import app.account.AccountService;
import app.check.CommonUtils;
import dialog.click.WechatIdDialog;
import service.ServiceRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Click listener shared by several screens; {@code kind} selects the action
 * performed on {@code target}.
 */
public final class ItemClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public  ItemClickHandler(Object target,int kind){
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onClick(View v) {
        switch(kind){
            case 0:((FolderPopupWindow)target).dismiss();break;
            case 1:{
                OffShelfConfirmDialog dialog = (OffShelfConfirmDialog)target;
                CommonUtils.checkParameterNotNull(dialog,"this$0");
                Map<String, String> map = dialog.extras;
                // Without extras or a goodsId, no request is sent and the dialog is dismissed.
                // With one, this branch does not dismiss it; the id and dialog go to
                // GoodsOffShelfCallback instead.
                final String goodsId = map != null ? map.get("goodsId") : null;
                if (goodsId != null) {
                    GoodsOffShelfCallback callBack = new GoodsOffShelfCallback(goodsId,dialog);
                    String cacheKey = "/api/shop/goods/offShelves";
                    HashMap<String, Object> map2 = new HashMap<>();
                    // shopOwnerId is filled with the account's phone from AccountService.
                    Object phone = ServiceRouter.getService(AccountService.class).getPhone();
                    map2.put("shopOwnerId",phone);
                    map2.put("goodsId",goodsId);
                    // The path goes in cacheKey while url holds the base URL, and the parameters
                    // travel in tag. The response is parsed by NullResponseParser and reported
                    // through CallbackRequestListener wrapping callBack.
                    NetRequest request = new NetRequest<>();
                    request.url = NetUrls.baseUrl;
                    request.cacheKey = cacheKey;
                    request.tag = map2;
                    request.parser = new NullResponseParser();
                    request.callback = new CallbackRequestListener(callBack);
                    QuanotoRequestEngine engine = new QuanotoRequestEngine();
                    engine.post(request);
                } else {
                    dialog.dismissDialog();
                }
            }break;
            case 2:HomeTopAndNewestViewHolder.Companion.openTopJumpUrl((HomeSecKillModel)target,v);break;
            case 3:{
                BaseDialogManager dialog = (BaseDialogManager)target;
                CommonUtils.checkParameterNotNull(dialog,"this$0");
                // The click is tracked as "cancel" before the dialog closes.
                UTTrackHelper.trackClick(dialog.context, "cancel",null,null,null);
                dialog.dismissDialog();
            }break;
            case 4:{
                ShareFinishDialog dialog = (ShareFinishDialog)target;
                CommonUtils.checkParameterNotNull(dialog,"this$0");
                UTTrackHelper.trackClick(dialog.context, "wx_friend",null,null,null);
                Context context = dialog.context;
                try{
                    Uri uri = Uri.parse("weixin://");
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    context.startActivity(intent);
                }catch(Throwable e){
                    e.printStackTrace();
                }
                dialog.dismissDialog();
            }break;
            case 5:{
                WechatIdDialog dialog = (WechatIdDialog)target;
                CommonUtils.checkParameterNotNull(dialog,"this$0");
                dialog.dismissDialog();
            }break;
            case 6:((AccountFreezeActivity)target).onDefineClick(v);break;
            // Every kind not listed above, including negative values, ends here.
            default:((AccountSecurityActivity)target).authorizeWechat(v);
        }
    }
}
