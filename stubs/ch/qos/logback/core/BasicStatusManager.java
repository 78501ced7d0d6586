// Stand-in for logback's BasicStatusManager (the tree's logback classes are stand-ins): keeps the statuses it is given.
package ch.qos.logback.core;

import ch.qos.logback.core.status.Status;

import java.util.ArrayList;
import java.util.List;

public class BasicStatusManager {
    private final List<Status> statusList = new ArrayList<>();

    public synchronized void add(Status status) {
        statusList.add(status);
    }

    public synchronized List<Status> getCopyOfStatusList() {
        return new ArrayList<>(statusList);
    }
}
