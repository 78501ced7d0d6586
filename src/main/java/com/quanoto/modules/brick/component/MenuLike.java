/*
 * Contract for showing, hiding and updating (image, link) a menu popup.
 */
package com.quanoto.modules.brick.component;

import android.view.View;

public interface MenuLike {
    void showMenuPop(View view);

    void updateMenu(String image, String url);

    void hideMenuPop();
}
