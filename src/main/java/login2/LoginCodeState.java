/*
 * Holds the login verification-code countdown state that LoginCountdownTimer updates on each tick.
 * When the countdown ends, the sent flag is cleared and the fetch-code button is updated through
 * the listener.
 */
package login2;

import app.debug.DispatchAdapter;
import app.timing.ElapsedTimer;
import com.allania.star.login.ui.LoginPhoneActivity;

/**
 * 登录验证码的状态。
 */
public final class LoginCodeState {
    /**
     * 是否已经发出
     */
    public boolean codeSent;
    public ElapsedTimer sender;
    /**
     * 验证码倒计时timer
     */
    public LoginCountdownTimer timer;
    /**
     * 倒计时回调
     */
    public CountdownListener listener;
    /**
     * 上次的剩余时间.
     */
    public long remainingMillis;
    /**
     * 上次触发的时间秒数
     */
    public long lastSecond;

    /**
     * Constructor。
     */
    public LoginCodeState(CountdownListener viewRef) {
        listener = viewRef;
        // Sixty seconds in milliseconds, the starting value before any tick overwrites it.
        remainingMillis = (60 * 1000);
    }

    /**
     * 当计时结束时
     */
    public final void onCountdownFinished() {
        codeSent = false;
        CountdownListener view = listener;
        if (view != null) {
            // The listener must be a DispatchAdapter whose target is a LoginPhoneActivity, or the
            // casts throw; passes 0 seconds and true, where ticks pass false.
            LoginPhoneActivity.updateFetchCodeButton((LoginPhoneActivity) ((DispatchAdapter) view).target, 0L, true);
        }
    }

    /**
     * 倒计时回调
     */
    public interface CountdownListener {
    }
}
