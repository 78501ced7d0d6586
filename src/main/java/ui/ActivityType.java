package ui;

/**
 * Marks a page (activity or fragment) on which no in-app push popup is shown, such as the Weex
 * pages.
 */
public interface ActivityType {
}
