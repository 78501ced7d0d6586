/*
 * Holds a formatter, tag and arguments until run formats the arguments through
 * CollectionUtils.format and writes them with TLog.loge under module "apm".
 */
package app.log;

import com.taobao.tao.log.TLog;

import util.CollectionUtils;

public final class LogTask implements Runnable {
    public final CollectionUtils formatter;
    public final Object[] args;
    public final String tag;

    public LogTask(CollectionUtils formatter, String tag, Object[] args) {
        this.formatter = formatter;
        this.tag = tag;
        this.args = args;
    }

    @Override
    public final void run() {
        // Any Exception from formatting or logging is only printed and never escapes run to the
        // calling thread.
        try {
            TLog.loge("apm", tag, CollectionUtils.format(formatter, args));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
