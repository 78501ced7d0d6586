package spm;

/**
 * Builds the tracking code of a searched keyword: the page's code prefix followed by the keyword,
 * as the goods codes are built from "…_._.p_" and the goods id.
 */
public final class SpmModuleHelper {
    private SpmModuleHelper() {
    }

    public static String searchKeySPM(String prefix, String keyword) {
        return prefix + (keyword == null ? "" : keyword);
    }
}
