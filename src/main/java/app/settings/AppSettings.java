/*
 * Holds a single mutable static label string shared across the process.
 */
package app.settings;

public final class AppSettings {

    public static String label;
}
