/*
 * Opens the message-center screen by hosting, inside SingleFragmentActivity, the fragment whose
 * class IMessageCenterService provides.
 */
package com.quanoto.center.router.parser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmefen.yiupin.R;
import com.quanoto.base.service.ServiceManager;
import com.quanoto.modules.brick.component.SingleFragmentActivity;
import com.allania.base.router.RouterParser;
import com.allania.star.facade.messagecenter.IMessageCenterService;

/**
 * 跳转至消息中心原生页面
 */
public class MessagePathParser implements RouterParser {

  private static final String MESSAGE_PATH = "/youpin-message-key";

  @Override
  public boolean match(Uri uri) {
    // Exact path comparison with any host, so a trailing slash or extra segment fails.
    return TextUtils.equals(uri.getPath(), MESSAGE_PATH);
  }

  @Override
  public Intent parse(Context context, Uri uri, Intent intent) {
    IMessageCenterService messageCenterService =
      ServiceManager.getService(IMessageCenterService.class);
    // The returned UI object is used only for its class name, which the activity receives as
    // fragment_name.
    String msgCenterClassName = messageCenterService.attachMsgCenterUI().getClass().getName();
    String title = context.getString(R.string.pl);

    Intent intent1 = new Intent(context, SingleFragmentActivity.class);

    // The tag is the localized title. The remaining extras pass no arguments, an activity limit of
    // 0 and a theme of -1, and the cast selects the Bundle overload of putExtra.
    intent1.putExtra("fragment_name", msgCenterClassName);
    intent1.putExtra("fragment_tag", title);
    intent1.putExtra("fragment_argu", (Bundle) null);
    intent1.putExtra("activity_limit", 0);
    intent1.putExtra("theme", -1);

    return intent1;
  }
}
