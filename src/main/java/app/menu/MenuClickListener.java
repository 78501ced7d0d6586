/*
 * Handles clicks for three kinds of list item with one listener, chosen by the action code. Code 0
 * handles an entry in a title-bar menu popup, 1 forwards to a personal user-info holder, and any
 * other code forwards to a search holder's second-click handler. The target and payload are
 * untyped and cast for each action, so the caller must pass objects that match the action, or the
 * click throws ClassCastException.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quanoto.modules.brick.component.TitleActivity;
import com.allania.base.widget.menu.MenuTitleLayout;
import com.allania.base.widget.menu.MenuTitleModel;
import com.allania.star.personalcenter.modules.personal.holder.PersonalUserInfoHoler;
import com.allania.star.sdk.webview.WebViewContainer;
import com.allania.star.search.holder.SearchIntelligenceKeyHolder;

import adapter.holder.ActionSender;

import app.account.AccountService;
import app.check.CommonUtils;
import app.crop.task.AppRouter;
import app.crop.task.RouterRequestBuilder;
import app.listener2.ActionListener;
import app.util.StringUtils;

import service.ServiceRouter;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; the constructor takes it as its last argument.
     */
    public final int action;
    public final Object target;
    public final Object payload;
    public final int position;

    /**
     * For action 0, target must be a MenuTitleLayout.MenuAdapter and payload a MenuTitleModel. For
     * action 1 and the default, payload must be an ActionSender.
     */
    @Override
    public void onClick(View v) {
        switch(action) {
            case 0:
                {
                    MenuTitleLayout.MenuAdapter adapter=(MenuTitleLayout.MenuAdapter) target;
                    MenuTitleModel titleModel=(MenuTitleModel) payload;
                    int position=this.position;
                    Context context=adapter.menuTitleLayout.getContext();
                    // The dot report gets a one-based index, so the first item (position 0) is
                    // reported as 1.
                    position += 1;
                    MenuTitleLayout.MenuListener listener=adapter.menuTitleLayout.menuListener;
                    // With no model, or a context that is not a TitleActivity, the click only
                    // hides the popup.
                    if (titleModel != null && context instanceof TitleActivity) {
                        ((TitleActivity) context).menuItemClickDot(position);
                        int type = titleModel.getType();
                        // Type 201 opens the item's link. Nothing happens when the link is empty.
                        if (type == 201) {
                            if (!StringUtils.isEmpty(titleModel.getLink())) {
                                // When the layout has a menu listener, the link loads in the web
                                // view of that listener's container. Otherwise the app router
                                // opens it.
                                if(listener != null) {
                                    // Assumes the listener is an ActionListener whose target is a
                                    // WebViewContainer.
                                    final WebViewContainer target = (WebViewContainer)((ActionListener)listener).target;
                                    CommonUtils.checkParameterNotNull(target,"this$0");
                                    String link = titleModel.getLink();
                                    if(target.webView != null) {
                                        target.webView.loadUrl(link);
                                    }
                                } else {
                                    new AppRouter(context)
                                            .route(titleModel.getLink())
                                            .start();
                                }
                            }
                        } else if (type == 104) {   // 未登录时跳转登录页
                            if (!ServiceRouter.getService(AccountService.class).isLoggedIn()) {
                                RouterRequestBuilder builder = new AppRouter(context)
                                        .routeNative("/native/youpin-login\\.html");
                                // OR keeps any flags the builder already has and adds CLEAR_TOP.
                                builder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | builder.flags;
                                // Request code 104 is the same value as the menu type that led
                                // here.
                                builder.startForResult(104, null);
                            }
                        }
                    }
                    // Runs on every action-0 path, so the popup always closes after a menu click.
                    adapter.menuTitleLayout.hideMenuPop();
                    break;
                }
            case 1:
                ((PersonalUserInfoHoler)target).onItemClick((ActionSender)payload,position,v);
                // Returning here ends onClick just as a break would.
                return;
            default:
                SearchIntelligenceKeyHolder.onSecondClick((SearchIntelligenceKeyHolder)target, (ActionSender)payload, position, v);
        }
    }

    /**
     * The parameter order differs from the field order: action comes last.
     */
    public MenuClickListener(Object target, Object payload, int position, int action) {
        this.action=action;
        this.target=target;
        this.payload=payload;
        this.position=position;
    }
}
