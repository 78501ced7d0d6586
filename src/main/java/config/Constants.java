/*
 * Holds one shared integer, computed once at class load from ScreenUtils.dpToPxTruncated(20).
 */
package config;

import app.util.ScreenUtils;

public final class Constants {

    public static final int size = ScreenUtils.dpToPxTruncated(20);
}
