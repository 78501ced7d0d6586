package app.entry

/**
 * Where a NamedEntry came from (the probe that found it, or the default when none did).
 */
interface EntryListener
