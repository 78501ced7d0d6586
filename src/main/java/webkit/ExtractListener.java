/*
 * Extends Loader2 to record statistics at each stage of a task's lifecycle. It sends reports by
 * key, passes a distinct power of two to CoreHolder.addFlag for each stage, and stores hashes of
 * exception class names in CoreHolder.stats. onCancel, onError and onDownloadStart only record and
 * never call super, while the other callbacks also delegate to super.
 */
package webkit;

import android.content.Context;
import android.webkit.ValueCallback;

import com.uc.webview.export.cyclone.UCCyclone;
import com.uc.webview.export.internal.utility.p_2;

import data.ClassifyDataManager;
import download.Task;
import stats.CoreHolder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 任务监听处理，同时记录统计信息。
 */
public final class ExtractListener extends ClassifyItemClickListener.Loader2 {
    public final File file;
    public final ValueCallback callback;

    /**
     * 构造方法。
     * @param context 上下文。
     * @param callback 回调处理。
     */
    public ExtractListener(Context context, Callable name, Map item, File file, ValueCallback callback) {
        super(context, name, item);
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onStart(Task task) {
        report("sdk_vdls", null);

        ClassifyDataManager.clear(context);
        super.onStart(task);
    }

    @Override
    public void onCancel() {
        CoreHolder.addFlag(16384L);
    }

    @Override
    public void onError(Task task, Throwable e) {
        CoreHolder.addFlag(1024L);
        if (e != null) {
            // The stored value is the hash code of the exception's class name. A null exception
            // adds flag 2048 instead, and 1024 is added in both cases.
            CoreHolder.stats.put("sdk_ecur1", e.getClass().getName().hashCode());
        } else {
            CoreHolder.addFlag(2048L);
        }
    }

    @Override
    public void onPrepared(Task task) {
        CoreHolder.addFlag(4096L);
        super.onPrepared(task);
    }

    @Override
    public void onDownloadStart(Task task) {
        report("sdk_vdl", null);
        CoreHolder.addFlag(32768L);
    }

    @Override
    public void onLoaded(Task task) {
        CoreHolder.addFlag(65536L);
        super.onLoaded(task);
    }

    @Override
    public void onVerify(Task task) {
        report("sdk_vz", null);
        CoreHolder.addFlag(8192L);
        // A failure is recorded under sdk_ecuz1 and rethrown, so sdk_vzs is reported only when
        // verification returns normally.
        try {
            super.onVerify(task);
        } catch (Throwable e) {
            CoreHolder.stats.put("sdk_ecuz1", e.getClass().getName().hashCode());
            throw e;
        }
        report("sdk_vzs", null);
    }

    @Override
    public ValueCallback<Object[]> getCallback() {
        return callback;
    }

    @Override
    public void onDownloaded(Task task) {
        super.onDownloaded(task);
        try {
            // Blocks the calling thread for 10 seconds after super.onDownloaded. An interruption,
            // like any other exception here, is swallowed.
            Thread.sleep(10000);
            File f = task.getFile();
            // 仅当任务文件位于缓存路径时处理
            if (f != null && !p_2.p(ClassifyDataManager.cachePath) ? (f.getAbsolutePath() + "/").equals(ClassifyDataManager.cachePath) : false) {
                UCCyclone.u(file, true, f);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onFinish(Task task) {
        Throwable t = task.getException();
        if (t != null) {
            CoreHolder.stats.put("sdk_ecdl1", t.getClass().getName().hashCode());
        }
        super.onFinish(task);
    }
}
