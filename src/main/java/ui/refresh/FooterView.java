/*
 * Contract for a list footer's visibility, background and state-switching calls.
 */
package ui.refresh;

public interface FooterView {

    int getVisibility();

    void setVisibility(int visibility);

    void loadMore();

    void loadAll();

    void noNetwork();

    void cache();

    void setBackgroundResource(int resId);
}
