/*
 * Debug panel entry that offers canned push message payloads for testing. The list labels come
 * from a string array resource, and the payloads are the JSON strings in pushMessages, matched by
 * position. Picking an entry opens a custom dialog whose editable text field is preloaded with
 * that payload, and confirming hands the field to PushMessageTestCallback. Nothing in this class
 * parses or sends the JSON; it only supplies and presents the text.
 */
package app.debug;

import android.content.Context;
import android.widget.EditText;

import callback.ItemClickCallback;
import app.util.ScreenUtils;
import com.zalmefen.yiupin.R;
import com.quanoto.base.app.HTApplication;
import com.quanoto.modules.debugpanel.DebugPanelAdapter;
import com.quanoto.modules.dialog.CustomDialog;
import com.quanoto.modules.dialog.DialogFactory;
import com.quanoto.modules.dialog.builder.ListDialogBuilder;
import com.quanoto.modules.dialog.config.DialogStyle;

import java.util.Random;

/**
 * The payloads vary along a few axes. Alerts range from plain text and emoji, written as UTF-16
 * surrogate pair escapes, to a long multi-line body and a one-character alert. Entries with
 * showType 0 carry a custom object with roomId and buttons, some with an attachment imageURL as
 * well. The showType 1 entry points at a redirect URL. The three showType 3 entries replace custom
 * with an encoded extraInfo string, kept as is. In the third entry a surrogate pair split across
 * two concatenated literals still joins into one character.
 */
public final class PushMessageTestItem extends DebugItem {
    /**
     * Labels for the list dialog, loaded once in the constructor. Position i must describe
     * pushMessages[i], because the click handler uses the clicked position directly as an index
     * into pushMessages.
     */
    public String[] pushDescs;
    /**
     * Eleven payloads. Each is an outer JSON object whose message.content is itself a JSON
     * document carried as a string. Inner quotes are therefore written \\\" in Java source: the
     * literal yields \" in the outer JSON, which decodes to a plain quote inside content. Slashes
     * written \\/ likewise become \/ in the outer JSON and / after decoding. All entries share the
     * same outer msgId, user, timestamp, type, count, cutOffPolicy and sound; they differ in alert
     * text, inner msgId, showType and extras.
     */
    public String[] pushMessages = {
            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【普通推送】普通消息，不带大图\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    new Random().nextInt(10000) + ",\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\"," +
                    "\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【普通推送】普通消息，带普通emoji表情\uD83D\uDE11\uD83D\uDE11\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    new Random().nextInt(10000) + ",\\\"showType\\\":0,\\\"url\\\":\\\"http://m.shop.example/coupon.html\\\"," +
                    "\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【普通推送】普通消息，\uD83D\uDCAB\uD83C\uDF1D\uD83C\uDF8A\uD83D\uDC4F\uD83D\uDD1D\uD83D\uDE0A\u2764\uD83D\uDE0B\uD83D\uDE0D\uD83D\uDE0E\uD83D\uDE1A\uD83D\uDE4A\uD83C\uDE35\u203C" +
                    "\uD83C\uDE36\uD83C\uDE50\uD83C\uDF81\uD83D\uDC28\uD83D\uDC40\uD83D\uDC49\u2755\uD83D\uDC84\uD83D\uDC93\uD83D\uDE07\uD83D\uDE08\uD83D\uDE09\uD83D" +
                    "\uDE18\u2757\uD83D\uDE43\uD83D\uDE48\uD83E\uDD13\uD83E\uDD17\uD83E\uDD18\u2763\", \"content\":\"" +
                    "{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":3," +
                    "\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"custom\\\":{\\\"roomId\\\":3007," +
                    "\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【多行文字推送】多行文字推送多行文字推送多行文字推送多行文字推送多行文字推送多行文字推送\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    0 + ",\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"custom\\\":{\\\"roomId\\\":3007," +
                    "\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【带图片title加粗推送】我是内容内容内容\", " +
                    "\"content\":\"{\\\"titleBold\\\":true,\\\"imgUrl\\\":\\\"http://static.media.example/cusomer_service_push_icon.png\\\"," +
                    "\\\"title\\\":\\\"客服助手\\\"," +
                    "\\\"msgId\\\":3," +
                    "\\\"showType\\\":0," +
                    "\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\"," +
                    "\\\"custom\\\":{\\\"roomId\\\":3007," +
                    "\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}, " +
                    "\\\"attachment\\\": {\\\"imageURL\\\": \\\"http:\\/\\/img1.3lian.com\\/2015\\/w19\\/99\\/d\\/61.jpg\\\"}}\"," +
                    "\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【大图推送】普通消息，带大图\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    4 + ",\\\"showType\\\":0,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"attachment\\\":{\\\"imageURL\\\":" +
                    "\\\"http:\\/\\/img1.3lian.com\\/2015\\/w19\\/99\\/d\\/61.jpg\\\"}, \\\"custom\\\":" +
                    "{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【客服消息】客服消息推送\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    5 + ",\\\"showType\\\":1,\\\"url\\\":\\\"http://www.shop.example/custom/redirectH5.html?target=http://im.service.example/app.action?code=123\\\"," +
                    "\\\"custom\\\":{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【红卡会员标题】商城红卡会员内容\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/44869a4e-7440-44b6-b2a9-3e47cc259208.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    99 + ",\\\"showType\\\":3,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"extraInfo\\\":" +
                    "\\\"eyJiaXpUeXBlIjozLCJjb250ZW50Ijoi5bey6I635b6XOTbmipjjgIHkvJrlkZjku7fjgIHkvJjlhYjotK3nrYnnibnmnYPvvIzlv6vmnaXnnIvnnIvlkKfvvIEiLCJpY29uVXJsIjoiaHR0cHM6Ly9oYWl0YW8ubm9zLm5ldGVhc2UuY29tLzQ0ODY5YTRlLTc0NDAtNDRiNi1iMmE5LTNlNDdjYzI1OTIwOC5wbmciLCJ0aXRsZSI6IuaCqOW3suWNh+e6p+S4uue9keaYk+iAg+aLiemHkeWNoeS8muWRmCAmZ3Q7IiwidXJsIjoiaHR0cHM6Ly9tLmthb2xhLmNvbS9hY3Rpdml0eS9oNS8yMzg3Ny5zaHRtbCJ9\\\"}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【您关注的直播开播啦！】您关注的[示例直播间demo1示例直播间demo1]开播啦，赶紧去看吧！\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    6 + ",\\\"showType\\\":3,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"extraInfo\\\":" +
                    "\\\"eyJjb25maXJtVGV4dCI6Iueri+WNs+ingueciyIsImNhbmNlbFRleHQiOiLlhYjnrYnnrYkiLCJiaXpUeXBlIjoxLCJyZXNJZCI6IjEzNSJ9\\\"}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    7 + ",\\\"showType\\\":3,\\\"url\\\":\\\"https://m.shop.example/activity/h5/23877.shtml\\\",\\\"extraInfo\\\":" +
                    "\\\"eyJiaXpUeXBlIjogMiwKIm5hdGl2ZVR5cGUiOiAxLAoiaW1hZ2VVcmwiOiAiaHR0cDovL2hhaXRhby5ub3MubmV0ZWFzZS5jb20vY3Vzb21lcl9zZXJ2aWNlX3B1c2hfaWNvbi5wbmciLAoidGl0bGUiOiAi5qCH6aKYIiwKImNvbnRlbnQiOiAi5paH5pys5YaF5a65IiwKImFjdGlvbkNvbnRlbnQiOiAi6KGM5Yqo54K55paH5qGIIiwKImFjdGlvblVybCI6ICJ3d3cua2FvbGEuY29tIiwKInN1YlRpdGxlIjogIuaIkeeahOS8mOaDoOWIuCIsCiJzdWJVcmwiOiAid3d3Lmthb2xhLmNvbSIsCiJjb3Vwb25OYW1lIjogIuS8mOaDoOWIuOWQjeensCIsCiJjb3Vwb25UaXRsZSI6ICLkvJjmg6DliLjmoIfpopgiLAoiY291cG9uQW1vdW50IjogNTJ9" +
                    "\\\"}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

            "{\"msgId\":\"3168be74-fb1b-46e7-a28c-20b5535f13c9\",\"message\":{\"alert\":\"【url推送】普通消息，带普通emoji表情\uD83D\uDE11\uD83D\uDE11\", " +
                    "\"content\":\"{\\\"imgUrl\\\":\\\"http:\\/\\/static.media.example\\/cusomer_service_push_icon.png\\\",\\\"title\\\":\\\"客服助手\\\",\\\"msgId\\\":" +
                    8 + ",\\\"showType\\\":0,\\\"url\\\":\\\"http://m.store.example\\\",\\\"custom\\\":" +
                    "{\\\"roomId\\\":3007,\\\"buttons\\\":[\\\"立即观看\\\",\\\"先等等\\\"]}}\",\"count\":1,\"cutOffPolicy\":1,\"sound\":\"default\"}," +
                    "\"timestamp\":1474183210078,\"user\":\"sample.user@mail.example\",\"type\":2}",

    };

    /**
     * Field initialisers run before this body, so pushMessages is already built here. The first
     * two entries each get an inner msgId from a fresh Random in 0 to 9999, fixed for this
     * instance; for example, a roll of 42 puts "msgId":42 inside content. The other entries use
     * constants such as 0, 3, 99 or 8.
     */
    public PushMessageTestItem() {
        this.title = "推送消息测试";
        itemType = 2;
        // Reads the labels through the application singleton, so the constructor needs no Context
        // parameter.
        pushDescs = HTApplication.getInstance().getResources().getStringArray(R.array.push_messages_desc);
    }

    @Override
    public final void execute(Context context, DebugPanelAdapter.DebugPanelCallback callback) {
        // Each call builds a new builder and listener. The listener captures this call's context,
        // which later creates the EditText and the payload dialog.
        ListDialogBuilder dialogBuilder = new ListDialogBuilder(context, DialogStyle.SELF_DEFINED);
        dialogBuilder.setItems(pushDescs, new PushMessageListener(this, context));
        dialogBuilder.cancelable = true;
        dialogBuilder.build().show();
    }

    /**
     * A non-static inner class that also keeps an explicit owner reference. onItemClick reads
     * payloads through owner, which is this same item when the listener is created from execute.
     */
    public final class PushMessageListener implements ItemClickCallback {
        public final Context context;
        public final PushMessageTestItem owner;

        public PushMessageListener(PushMessageTestItem owner, Context context) {
            this.owner = owner;
            this.context = context;
        }

        /**
         * which is the clicked list position and indexes pushMessages directly. A position of 11
         * or more, possible only if the description array is longer, throws
         * ArrayIndexOutOfBoundsException before any dialog appears.
         */
        @Override
        public final void onItemClick(int which) {
            final EditText editText = new EditText(context);
            // Strings are immutable, so edits typed into the field never alter pushMessages, and
            // every later pick starts again from the stored payload.
            editText.setText(owner.pushMessages[which]);
            CustomDialog dialog = DialogFactory.getInstance().createCustomViewDialog(context, "推送消息内容：", "", editText, "取消", "确定");
            // The height is given in dp and converted to pixels by ScreenUtils.
            dialog.setContentHeight(ScreenUtils.dpToPxTruncated(300));
            // The confirm handler receives the EditText itself rather than the string, so the text
            // available to it is whatever the field holds at confirm time. No cancel listener is
            // set here.
            dialog.setConfirmListener(new PushMessageTestCallback(this, editText));
            dialog.show();
        }
    }
}
