/*
 * Reads the stored menu list from preferences as JSON and checks whether a list already holds a
 * given menu, matching type 201 entries by link and every other type by type alone.
 */
package com.allania.base.widget.menu;

import com.alibaba.fastjson.JSON;

import app.collection.CollectionUtils;
import app.util.PreferenceUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class MenuListHelper {

    /**
     * Never returns null: a missing or empty "menu_list" value, or JSON that parses to nothing,
     * gives a new empty list.
     */
    public static List<MenuTitleModel> loadMenuList() {
        List<MenuTitleModel> modelList;
        if (StringUtils.isEmpty(PreferenceUtils.getStringOrDefault("menu_list", null))) {
            return new ArrayList<>();
        }
        modelList = JSON.parseArray(PreferenceUtils.getStringOrDefault("menu_list", null), MenuTitleModel.class);
        return CollectionUtils.isEmpty(modelList) ? new ArrayList<MenuTitleModel>() : modelList;
    }

    public static boolean containsMenuType(int type, String url, List<MenuTitleModel> menuList) {
        if(CollectionUtils.isEmpty(menuList)) {
            return false;
        }
        for (MenuTitleModel menuTitleModel : menuList) {
            // Example: type 105 matches any entry of type 105; type 201 with url "a" matches only
            // a type 201 entry whose link is "a", and an empty url never matches.
            if((type != 201 && menuTitleModel.getType() == type) ||
                    (type == 201 && menuTitleModel.getType() == type &&
                            !StringUtils.isEmpty(url) && url.equals(menuTitleModel.getLink()))) {
                return true;
            }
        }
        return false;
    }
}
