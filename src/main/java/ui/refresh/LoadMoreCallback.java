/*
 * Single-method interface for code that responds to a load-more request.
 */
package ui.refresh;

public interface LoadMoreCallback {

    void loadMore();
}
