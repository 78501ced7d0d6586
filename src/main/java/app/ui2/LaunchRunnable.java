/*
 * Runnable whose kind picks the action: 0 calls AboutYouwuActivity.showNewest, and any other value
 * calls PullTask.a(). The two static instances cover both kinds, so callers can reuse them.
 */
package app.ui2;

import com.allania.star.personalcenter.modules.personal.ui.AboutYouwuActivity;
import com.taobao.tao.log.task.PullTask;

public final class LaunchRunnable implements Runnable {
    public static final LaunchRunnable aboutInstance = new LaunchRunnable(0);
    public static final LaunchRunnable pullInstance = new LaunchRunnable(1);
    public final int kind;

    public LaunchRunnable(int type) {
        this.kind = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AboutYouwuActivity.showNewest();
                return;
            default:
                PullTask.a();
                return;
        }
    }
}
