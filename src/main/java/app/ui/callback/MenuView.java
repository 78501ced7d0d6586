/*
 * Declares a menu popup contract: show it anchored to an item view, hide it, update its title and
 * event.
 */
package app.ui.callback;

import android.view.View;

public interface MenuView {

    void showMenuPop(View itemView);

    void hideMenuPop();

    void updateMenu(String title, String event);

}
