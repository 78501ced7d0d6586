package push.notification2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.allania.star.biz.notification.utils.NotificationThread;
import com.allania.star.sdk.push.model.PushMessageBody;

/**
 * One way of presenting a push; getThread tells callers which thread show() is meant to run on.
 */
public interface PushHandler
{
    /**
     * 展示相应的内容
     *
     * @param context 上下文
     * @param body    业务数据
     */
    void show(@NonNull Context context, @NonNull PushMessageBody body);

    /**
     * 通知invoke的线程
     *
     * @return 线程枚举值
     */
    NotificationThread getThread();
}
