/*
 * Its register accepts only MemoryLevelListener objects.
 */
package app.events3;

public final class MemoryLevelDispatcher extends AbsDispatcher<MemoryLevelDispatcher.MemoryLevelListener> {
    public interface MemoryLevelListener
    {
        void onMemoryLevel(int memoryLevel);
    }
}
