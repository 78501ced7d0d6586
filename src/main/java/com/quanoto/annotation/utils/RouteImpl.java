/*
 * Holds one route's URL, priority, destination class, extras, login flag and permissions in final
 * fields. Getters return the stored references as they are, so the extras map and permissions
 * array stay shared with whoever passed them in.
 */
package com.quanoto.annotation.utils;

import com.quanoto.annotation.model.Route;

import java.util.Map;

/**
 * 路由实现类
 *
 */

public class RouteImpl implements Route {

    public static final long serialVersionUID = -4333921106344924415L;

    public final String url;

    public final int priority;

    public final Class destination;

    public final Map extras;

    public final boolean needLogin;

    public final String[] permissions;

    public RouteImpl(String url, int priority,
              Class destination, Map extras, boolean needLogin, String[] permissions) {
        this.url = url;
        this.priority = priority;
        this.destination = destination;
        this.extras = extras;
        this.needLogin = needLogin;
        this.permissions = permissions;
    }

    @Override
    public Class<?> getDestination() {
        return destination;
    }

    /**
     * The raw Map is returned as Map<String, String> without checking that its entries are
     * strings.
     */
    @Override
    public Map<String, String> getExtras() {
        return extras;
    }

    @Override
    public String[] getPermissions() {
        return permissions;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean needLogin() {
        return needLogin;
    }

    /**
     * Orders routes by ascending priority by subtracting: priority 3 compared with 5 gives -2, so
     * the lower priority sorts first.
     */
    @Override
    public int compareTo(Route route) {
        return this.getPriority() - route.getPriority();
    }
}
