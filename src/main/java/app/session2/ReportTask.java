/*
 * Runnable that reports connect info to the owner of a reconnect task. It passes the task's
 * context, the session's connection type number, the formatted host from the owner's connInfo, and
 * zero. Any exception is caught and dropped, so a failed report never reaches the thread running
 * it.
 */
package app.session2;

import util.StringUtils;

public final class ReportTask implements Runnable {
    public final SessionRequest.ReconnectTask task;
    public final RequestInfo session;

    public ReportTask(SessionRequest.ReconnectTask reconnectTask, RequestInfo requestInfo) {
        this.task = reconnectTask;
        this.session = requestInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            SessionRequest.ReconnectTask reconnectTask = this.task;
            reconnectTask.owner.notifyConnectInfo(reconnectTask.context, this.session.connType.getType(), StringUtils.format(this.task.owner.connInfo.host), 0L);
        } catch (Exception e) {
        }
    }
}
