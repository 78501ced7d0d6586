// Stand-in for the outside options-callback interface (refresh.ConfigureCallback, machine-renamed)
// that app.rx.InitCallbacks implements next to the Qiyu crash reporter's callback.
package refresh;

import com.qiyukf.sentry.a.av;

public interface ConfigureCallback {
    void configure(av options);
}
