/*
 * Declares a source that exposes its items as a list, their count, and a flush operation.
 */
package app.task3;

import java.util.List;

public interface TaskSource {
    List<Object> getItems();

    int getCount();

    void flush();
}
