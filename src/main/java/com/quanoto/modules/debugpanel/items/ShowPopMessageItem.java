/*
 * Builds a debug-panel entry that lets a tester feed sample push payloads into the app's push
 * handler by hand. Tapping the entry opens a list dialog whose rows come from a string-array
 * resource. Choosing a row opens a second dialog with an editable copy of the matching raw JSON
 * from messageArrays. Confirming parses the edited text into PushMessageBody and
 * PushMessageBodyContent on another looper, then passes the result to the handler held in
 * PushSdkManager.sPushHandler. Labels and payloads are matched purely by index.
 */
package com.quanoto.modules.debugpanel.items;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalmefen.yiupin.R;
import app.util.AppHelper;
import com.quanoto.base.app.HTApplication;
import com.quanoto.base.util.StringUtils;
import com.quanoto.base.util.json.JSON;
import com.quanoto.core.thread.ThreadCore;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CommonDialogFactory;
import com.quanoto.modules.dialog.QuanotoBaseDialog;
import com.quanoto.modules.dialog.QuanotoCommonDialog;
import com.quanoto.modules.dialog.builder.CommonDialog;
import com.quanoto.modules.dialog.builder.ItemDialogBuilder;
import com.quanoto.modules.dialog.callback.OnItemClickListener;
import com.quanoto.modules.dialog.config.DialogStyle;
import com.allania.star.sdk.push.PushSdkManager;
import com.allania.star.sdk.push.handler.IPushMessageHandler;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPopMessageItem extends DebugPanelBaseItem {
    /**
     * Row labels for the picker, filled in the constructor from a resource. Row i selects
     * messageArrays[i], so the resource array must keep the same order and must not be longer than
     * messageArrays.
     */
    public String[] messageDescArrays = null;

    /**
     * Each payload has the push wire shape: a top-level object with msgId, timestamp, user and
     * type, and a "message" object with alert, count and sound. Its "content" field is itself JSON
     * escaped inside a string, which is why it uses triple backslashes. That inner content holds
     * title, url and showType, plus optional custom, attachment or extraInfo members. The first
     * two entries append new Random().nextInt(10000), a value from 0 to 9999 picked once when the
     * item is constructed. Their inner msgId therefore stays the same on every tap of one
     * instance.
     */
    public String[] messageArrays = new String[]{
            new StringBuilder().append("{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【普通推送】普通消息，不带大图\", \"content\":\"")
                    .append("{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":")
                    .append(new Random().nextInt(10000))
                    .append(",\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\"")
                    .append(",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}")
                    .toString(),
            new StringBuilder().append("{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【普通推送】普通消息，带普通emoji表情\uD83D\uDE11\uD83D\uDE11\", \"content\":\"")
                    .append("{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":")
                    .append(new Random().nextInt(10000))
                    .append(",\\\"showType\\\":0,\\\"url\\\":\\\"http://m.shop.example/coupon.html\\\",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\"")
                    .append(",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}")
                    .toString(),
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【普通推送】普通消息，\uD83D\uDCAB\uD83C\uDF1D\uD83C\uDF8A\uD83D\uDC4F\uD83D\uDD1D" +
                    "\uD83D\uDE0A\u2764\uD83D\uDE0B\uD83D\uDE0D\uD83D\uDE0E\uD83D\uDE1A\uD83D\uDE4A\uD83C\uDE35\u203C\uD83C\uDE36" +
                    "\uD83C\uDE50\uD83C\uDF81\uD83D\uDC28\uD83D\uDC40\uD83D\uDC49\u2755\uD83D\uDC84\uD83D\uDC93" +
                    "\uD83D\uDE07\uD83D\uDE08\uD83D\uDE09\uD83D\uDE18\u2757\uD83D\uDE43\uD83D\uDE48\uD83E\uDD13\uD83E\uDD17\uD83E\uDD18\u2763\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\"," +
                    "\\\"title\\\":\\\"客服助手\\\"," +
                    "\\\"msgId\\\":3,\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【多行文字推送】多行文字推送多行文字推送多行文字推送多行文字推送多行文字推送多行文字推送\", \"content\":" +
                    "\"{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\"" +
                    ",\\\"msgId\\\":0,\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【带图片title加粗推送】我是内容内容内容\", \"content\":\"{\\\"titleBold\\\":true,\\\"imgUrl\\\":\\\"http://img.example/cusomer_service_push_icon.png\\\"" +
                    ",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":3,\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}" +
                    ", \\\"attachment\\\": {\\\"imageURL\\\": \\\"http:\\/\\/img1.3lian.com\\/2015\\/w19\\/99\\/d\\/61.jpg\\\"}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【大图推送】普通消息，带大图\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\"," +
                    "\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":4,\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\"" +
                    ",\\\"attachment\\\":{\\\"imageURL\\\":\\\"http:\\/\\/img1.3lian.com\\/2015\\/w19\\/99\\/d\\/61.jpg\\\"}" +
                    ", \\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【客服消息】客服消息推送\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\"" +
                    ",\\\"msgId\\\":5,\\\"showType\\\":1," +
                    "\\\"url\\\":\\\"http://www.shop.example/custom/redirectH5.html?target=http://im.service.example/shopapp.action?code=123\\\"" +
                    ",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【红卡会员标题】考拉红卡会员内容\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/44869a4e-7440-44b6-b2a9-3e47cc259208.png\\\"" +
                    ",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":99,\\\"showType\\\":3,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\"" +
                    ",\\\"extraInfo\\\":\\\"eyJiaXpUeXBlIjozLCJjb250ZW50Ijoi5bey6I635b6XOTbmipjjgIHkvJrlkZjku7fjgIHkvJjlhYjotK3nrYnnibnmnYPvvIzlv6vmnaXnnIvnnIvlkKfvvIEiLCJpY29uVXJsIjoiaHR0cHM6Ly9oYWl0YW8ubm9zLm5ldGVhc2UuY29tLzQ0ODY5YTRlLTc0NDAtNDRiNi1iMmE5LTNlNDdjYzI1OTIwOC5wbmciLCJ0aXRsZSI6IuaCqOW3suWNh+e6p+S4uue9keaYk+iAg+aLiemHkeWNoeS8muWRmCAmZ3Q7IiwidXJsIjoiaHR0cHM6Ly9tLmthb2xhLmNvbS9hY3Rpdml0eS9oNS8yMzg3Ny5zaHRtbCJ9\\\"}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【您关注的直播开播啦！】您关注的[某某直播test1某某直播test1]开播啦，赶紧去看吧！\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\"" +
                    ",\\\"msgId\\\":6,\\\"showType\\\":3,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"extraInfo\\\":\\\"eyJjb25maXJtVGV4dCI6Iueri+WNs+ingueciyIsImNhbmNlbFRleHQiOiLlhYjnrYnnrYkiLCJiaXpUeXBlIjoxLCJyZXNJZCI6IjEzNSJ9\\\"}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\"" +
                    ",\\\"msgId\\\":7,\\\"showType\\\":3,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\"" +
                    ",\\\"extraInfo\\\":\\\"eyJiaXpUeXBlIjogMiwKIm5hdGl2ZVR5cGUiOiAxLAoiaW1hZ2VVcmwiOiAiaHR0cDovL2hhaXRhby5ub3MubmV0ZWFzZS5jb20vY3Vzb21lcl9zZXJ2aWNlX3B1c2hfaWNvbi5wbmciLAoidGl0bGUiOiAi5qCH6aKYIiwKImNvbnRlbnQiOiAi5paH5pys5YaF5a65IiwKImFjdGlvbkNvbnRlbnQiOiAi6KGM5Yqo54K55paH5qGIIiwKImFjdGlvblVybCI6ICJ3d3cua2FvbGEuY29tIiwKInN1YlRpdGxlIjogIuaIkeeahOS8mOaDoOWIuCIsCiJzdWJVcmwiOiAid3d3Lmthb2xhLmNvbSIsCiJjb3Vwb25OYW1lIjogIuS8mOaDoOWIuOWQjeensCIsCiJjb3Vwb25UaXRsZSI6ICLkvJjmg6DliLjmoIfpopgiLAoiY291cG9uQW1vdW50IjogNTJ9\\\"}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}",
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【url推送】普通消息，带普通emoji表情\uD83D\uDE11\uD83D\uDE11\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/img.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":8,\\\"showType\\\":0,\\\"url\\\":\\\"http://m.app.example\\\",\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\"" +
                    ",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"},\"timestamp\":1474183210078,\"user\":\"tester@mail.example\",\"type\":2}"
    };

    public ShowPopMessageItem() {
        title = "推送消息测试";
        type = 2;
        // Labels are loaded through the application instance, so construction needs no Context
        // argument.
        messageDescArrays = HTApplication.getInstance().getResources().getStringArray(R.array.n);
    }

    /**
     * Opens the picker as soon as it is called: a SELF_DEFINED item dialog whose rows are
     * messageDescArrays, with one payload editor per chosen row.
     */
    @Override
    public void setOnClickListener(final Context context, final DebugPanelAdapter.DebugPanelListener listener) {
        final ItemDialogBuilder builder = new ItemDialogBuilder(context, DialogStyle.SELF_DEFINED);
        builder.setTextMsgItems(messageDescArrays, new OnItemClickListener() {
            @Override
            public boolean onClick(CommonDialog dialog, View view, final int position) {
                // A new EditText is created for each selection and seeded with the chosen payload
                // so the tester can edit it. The text it holds at confirm time is what gets
                // parsed, not the original array entry.
                final EditText reqUrlDialogEditText = new EditText(context);
                reqUrlDialogEditText.setText(messageArrays[position]);
                final QuanotoCommonDialog dialog1 = CommonDialogFactory.getInstance().createOneOrTwoButtonsWithCustomView(context, "推送消息内容：", "", reqUrlDialogEditText, "取消", "确定");
                // Limits the custom view height to 300 dp, passed in pixels through
                // AppHelper.dpToPx.
                dialog1.setCustomViewHeightLimit(AppHelper.dpToPx(300));
                // Parse the edited message and hand it to the push handler after a short delay
                QuanotoBaseDialog.OnButtonClick onPositiveClick = new QuanotoBaseDialog.OnButtonClick() {
                    @Override
                    public void onClick() {
                        // Parsing and delivery run on another looper after a delay of 2000. The
                        // EditText is read inside run, so edits made before the task fires are
                        // included.
                        ThreadCore.getInstance().postOnOtherLooper(new Runnable() {
                            @Override
                            public void run() {
                                // The handler is read when the task runs, so whatever
                                // PushSdkManager holds at that moment receives the message.
                                IPushMessageHandler mPushHandler = PushSdkManager.sPushHandler;
                                try {
                                    // The top-level object is parsed only to reach timestamp and
                                    // message. Its msgId, user and type are not read here.
                                    JSONObject jsonObject = new JSONObject(reqUrlDialogEditText.getText().toString());
                                    // optLong yields 0 when timestamp is missing or not numeric,
                                    // instead of throwing.
                                    long timeStamp = jsonObject.optLong("timestamp");
                                    // In the samples, "message" is a nested object. Android's
                                    // org.json getString turns it back into JSON text for
                                    // JSON.parseObject. If the key is absent, getString throws a
                                    // JSONException, which the catch below prints.
                                    PushMessageBody pushMessageBody = JSON.parseObject(jsonObject.getString("message"), PushMessageBody.class);
                                    // The timestamp sits outside "message" in the payload, so it
                                    // is copied onto the body here.
                                    pushMessageBody.setTimestamp(timeStamp);
                                    // Second decoding step: content is a JSON string inside
                                    // message, so it is parsed separately into
                                    // PushMessageBodyContent.
                                    PushMessageBodyContent pushMessageBodyContent = JSON.parseObject(pushMessageBody.getContent(), PushMessageBodyContent.class);
                                    // When content decodes to null, nothing is delivered and no
                                    // message is shown to the tester.
                                    if (pushMessageBodyContent != null) {
                                        pushMessageBody.setPushMessageBodyContent(pushMessageBodyContent);
                                        String url = pushMessageBodyContent.getUrl();
                                        if (StringUtils.isNotBlank(url)) {
                                            pushMessageBodyContent.setUrl(url.trim());
                                        }
                                        // Delivery happens only inside the content check, using
                                        // the context that was passed to setOnClickListener.
                                        mPushHandler.messageReceived(context, pushMessageBody);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 2000);
                    }
                };
                Button positiveBtn = dialog1.positiveBtn;
                // The confirm action is attached only when dialog1 exposes a positive button.
                if (positiveBtn != null) {
                    dialog1.setOnRightButtonClickListener(onPositiveClick);
                }
                dialog1.show();
                return false;
            }
        });
        // Lets the tester dismiss the picker without choosing a message.
        builder.cancelable = true;
        builder.build().show();
    }
}
