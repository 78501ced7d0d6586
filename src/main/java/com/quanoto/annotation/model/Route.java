/*
 * Describes one navigation target: URL, permissions, destination class, extras, priority and login
 * flag; comparable and serializable.
 */
package com.quanoto.annotation.model;

import java.io.Serializable;
import java.util.Map;

public interface Route extends Comparable<Route>, Serializable {

    String getUrl();

    String[] getPermissions();

    Class<?> getDestination();

    Map<String, String> getExtras();

    int getPriority();

    boolean needLogin();
}
