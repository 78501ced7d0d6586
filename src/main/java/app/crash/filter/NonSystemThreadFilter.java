package app.crash.filter;

import java.util.regex.Pattern;

/**
 * Crash filter that ignores a thread when its name is blank, contains "Thread-<digits>", or
 * it is a daemon.
 */
public final class NonSystemThreadFilter implements ThreadIgnoreRule {
    public Pattern threadNamePattern = Pattern.compile("Thread-\\d+");

    @Override
    public final boolean shouldIgnore(Thread thread, Throwable ex) {
        String name = thread.getName();
        if (name.trim().isEmpty()) {
            return true;
        }
        // find() matches anywhere in the name, so "Worker-Thread-12" is ignored as well as
        // "Thread-3".
        if (this.threadNamePattern.matcher(name).find()) {
            return true;
        }
        if (thread.isDaemon()) {
            return true;
        }
        return false;
    }

    @Override
    public final String getName() {
        return "NonSystemThreadIgnore";
    }
}
