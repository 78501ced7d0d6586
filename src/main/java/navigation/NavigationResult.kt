package navigation

/**
 * The result handed to a navigation callback, e.g. "navigateTo:ok".
 */
class NavigationResult(val errMsg: String)
