/*
 * Android CountDownTimer that feeds LoginCodeState: ticks store the remaining time and update the
 * activity's fetch-code button at most once per whole second, and finishing delegates to the
 * state's finish handler.
 */
package login2;

import android.os.CountDownTimer;

import app.debug.DispatchAdapter;
import com.allania.star.login.ui.LoginPhoneActivity;

public final class LoginCountdownTimer extends CountDownTimer {
    public final LoginCodeState state;

    public LoginCountdownTimer(LoginCodeState state, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.state = state;
    }

    @Override
    public final void onFinish() {
        state.onCountdownFinished();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59800 ms gives 59.
        long second = millisUntilFinished / 1000;
        // Several ticks can fall in the same second, e.g. 59800 and 59100 both give 59, so only
        // the first one updates state and the button.
        if (second != state.lastSecond) {
            state.remainingMillis = (millisUntilFinished);
            state.lastSecond = second;
            LoginCodeState.CountdownListener listener = state.listener;
            if (listener != null) {
                LoginPhoneActivity.updateFetchCodeButton((LoginPhoneActivity) ((DispatchAdapter) listener).target, second, false);
            }
        }
    }
}
