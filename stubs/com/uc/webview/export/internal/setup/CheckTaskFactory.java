/* Stand-in for com.uc.webview.export.internal.setup.CheckTaskFactory (UC WebView SDK, not served to this build; no UC core is installed
 * here): the checks run on a core before it is loaded. A CheckTask runs its action when it is a Callable (the tree's checks are) and
 * gives a CheckResult (code 0 passed) or the failure it threw; an action that is not a Callable has nothing to check (code 0). */
package com.uc.webview.export.internal.setup;

import java.util.concurrent.Callable;

public class CheckTaskFactory {
    private static final CheckTaskFactory instance = new CheckTaskFactory();

    public enum CheckType { VERIFY_CORE_JAR, CHECK_OLD_KERNEL, VERIFY_SDK_SHELL, LOAD_SDK_SHELL, CHECK_VERSION, CHECK_SO, CHECK_PAK }

    /** The result of one check: its code and its type. */
    public static class CheckResult {
        public final int code;
        public final CheckType type;

        public CheckResult(int code, CheckType type) {
            this.code = code;
            this.type = type;
        }
    }

    public static class CheckTask<T> {
        private final Object action;
        private final Object callback;

        public CheckTask(Object action, Object callback) {
            this.action = action;
            this.callback = callback;
        }

        /** The check's result, or the exception it failed with. */
        public Object run(CheckType type) {
            if (!(action instanceof Callable)) {
                return new CheckResult(0, type);
            }
            try {
                ((Callable<?>) action).call();
                return new CheckResult(0, type);
            } catch (Exception e) {
                return e;
            }
        }
    }

    public static CheckTaskFactory getInstance() { return instance; }

    public static CheckTaskFactory getFactory() { return instance; }
}
