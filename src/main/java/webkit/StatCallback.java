/*
 * Stores arg[1] in CoreHolder.stats under sdk_ecv1 when arg[0] is 8, and ignores all other codes.
 */
package webkit;

import android.webkit.ValueCallback;

import stats.CoreHolder;

/**
 * 接收统计信息的回调处理。
 */
public final class StatCallback implements ValueCallback<Object[]> {
    @Override
    public void onReceiveValue(Object [] arg) {
        // Both elements must be non-null Integers, or the cast or unboxing fails.
        switch ((Integer) arg[0]) {
            case 8:
                CoreHolder.stats.put("sdk_ecv1", (Integer) arg[1]);
                break;
        }
    }
}
