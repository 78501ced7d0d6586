package app.refresh;

public interface RefreshFooter extends RefreshComponent {

    /**
     * Returns a boolean result, unlike the chaining setter on RefreshLayout.
     */
    boolean setNoMoreData(boolean noMoreData);
}
