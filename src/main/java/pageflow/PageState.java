package pageflow;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One flow of pages: the pages opened in order, each with its properties and times, from the first
 * page to the last page event.
 */
public class PageState {
    public PageFlow.PageFlowListener listener;
    /**
     * Where the flow came from: null for a normal start, else the LinkPageState's source.
     */
    public final String source;
    public final List<Page> pages = new ArrayList<>();
    public long startTime = -1;
    public long lastTime = -1;

    public PageState() {
        this(null);
    }

    protected PageState(String source) {
        this.source = source;
    }

    public static final class Page {
        public final String name;
        public final Map<String, Object> properties = new HashMap<>();
        public final long createTime;
        public long stopTime = -1;

        Page(String name, long createTime) {
            this.name = name;
            this.createTime = createTime;
        }
    }

    public void onActivityCreated(Activity activity, long time) {
        lastTime = time;
    }

    public void onActivityStarted2(Activity activity, long time) {
        lastTime = time;
    }

    public void onActivityResumed(Activity activity, long time) {
        lastTime = time;
    }

    public void onActivityDataReceived(Activity activity, Map<String, Object> properties, long time) {
        if (startTime < 0) {
            startTime = time;
        }
        Page page = new Page(activity.getClass().getName(), time);
        if (properties != null) {
            page.properties.putAll(properties);
        }
        pages.add(page);
        lastTime = time;
    }

    /**
     * The properties that the page added while it was shown (PageTracker.addPageProperties) join
     * its entry when it stops.
     */
    public void onActivityStopped(Activity activity, long time) {
        Page page = findPage(activity);
        if (page != null) {
            page.stopTime = time;
            synchronized (PageTracker.pageProperties) {
                Map<String, Object> added = PageTracker.pageProperties.get(activity);
                if (added != null) {
                    page.properties.putAll(added);
                }
            }
        }
        lastTime = time;
    }

    public void onActivityDestroyed(Activity activity, long time) {
        lastTime = time;
    }

    private Page findPage(Activity activity) {
        String name = activity.getClass().getName();
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).name.equals(name)) {
                return pages.get(i);
            }
        }
        return null;
    }
}
