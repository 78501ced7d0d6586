/*
 * Runs 100 ms after KeyboardHeightWatcher restores full height and reports the content view's
 * re-measured height to the callback, doing nothing if either is null.
 */
package app.support2;

public final class DelayedHeightReporter implements Runnable {
    public final KeyboardHeightWatcher watcher;

    public DelayedHeightReporter(KeyboardHeightWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        KeyboardHeightWatcher keyboardHeightWatcher = this.watcher;
        if (keyboardHeightWatcher.callback != null && keyboardHeightWatcher.contentView != null) {
            keyboardHeightWatcher.callback.onViewHeight(keyboardHeightWatcher.contentView.getMeasuredHeight());
        }
    }
}
