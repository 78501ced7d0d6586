/*
 * compute produces a result, which onResult then receives.
 */
package app.task;

public interface TaskCallback<Result> {
    Result compute();

    void onResult(Result result);
}
