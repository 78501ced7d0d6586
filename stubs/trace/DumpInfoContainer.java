// Stand-in for the dump record of the FullTrace performance library (an Alibaba APM package, never
// fetched; the shrinker moved it to this package): what one memory dump reports. Here only the
// memory level is set by the app.
package trace;

public class DumpInfoContainer {
    public float memoryLevel;
    public long time = System.currentTimeMillis();

    @Override
    public String toString() {
        return "DumpInfoContainer{memoryLevel=" + memoryLevel + ", time=" + time + "}";
    }
}
