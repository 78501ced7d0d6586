/*
 * Declares four callbacks for the start, stop, resume and pause lifecycle transitions.
 */
package lifecycle;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();

    void onResume();

    void onPause();

}
