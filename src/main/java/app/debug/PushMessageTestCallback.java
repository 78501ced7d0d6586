/*
 * Dialog click handler that turns JSON typed into an EditText into a push message and passes it to
 * the push listener, as if a real push had arrived. The work is posted to a shared background
 * handler with a two-second delay. The text is read when the task runs, not at the moment of the
 * click.
 */
package app.debug;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.EditText;

import app.json2.JsonParser;
import app.task.ThreadManager;
import app.util.StringUtils;
import com.quanoto.modules.dialog.CommonDialog;
import com.allania.star.sdk.push.model.PushMessageBody;
import com.allania.star.sdk.push.model.PushMessageBodyContent;
import push.PushMessageListener;
import pushcore.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushMessageTestCallback implements CommonDialog.ClickListener {

  public final PushMessageTestItem.PushMessageListener context;
  public final EditText input;

  public PushMessageTestCallback(PushMessageTestItem.PushMessageListener context, EditText input) {
    this.context = context;
    this.input = input;
  }

  @Override
  public void onClick() {
    ThreadManager threadManager = ThreadManager.getInstance();
    Runnable task = new Runnable() {
      @Override
      public void run() {
        PushMessageListener reporter = PushManager.listener;
        String messageJson = input.getText().toString();
        try {
          // Input must be an object with an optional numeric timestamp, 0 when absent, and a
          // string field message holding the body JSON; missing message or malformed text throws
          // JSONException, which is only printed.
          JSONObject jsonObject = new JSONObject(messageJson);
          long timestamp = jsonObject.optLong("timestamp");//推送时间
          PushMessageBody body = JsonParser.parseObject(jsonObject.getString("message"), PushMessageBody.class);
          body.setTimestamp(timestamp);
          PushMessageBodyContent pushMessageBodyContent =
              JsonParser.parseObject(body.getContent(), PushMessageBodyContent.class);
          // When the nested content yields null, nothing is dispatched.
          if (pushMessageBodyContent != null) {
            body.setPushMessageBodyContent(pushMessageBodyContent);//payload

            String url = pushMessageBodyContent.getUrl();
            if (StringUtils.isNotBlank(url)) {
              // Only a non-blank URL is trimmed, so surrounding spaces typed into the test JSON do
              // not reach the handler.
              String trimUrl = url.trim();
              pushMessageBodyContent.setUrl(trimUrl);
            }
            Context pushContext = context.context;
            reporter.handleMessage(body);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    };
    // Lazily create the shared background handler
    if (threadManager.workerHandler == null) {
      // Checked again under the ThreadManager lock, so concurrent clicks create a single
      // HandlerThread, which stays alive as the shared worker.
      synchronized (threadManager) {
        if (threadManager.workerHandler == null) {
          HandlerThread thread = new HandlerThread("threadcore");
          thread.start();
          threadManager.workerHandler = new Handler(thread.getLooper());
        }
      }
    }
    threadManager.workerHandler.postDelayed(task, 2000L);
  }

}
