package logging

/**
 * Shortens a fully qualified class name for log lines.
 */
interface NameAbbreviator {

    fun abbreviateClassName(className: String?): String
}
