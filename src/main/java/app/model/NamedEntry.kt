package app.model

import app.entry.EntryListener

/**
 * Pairs a key and value with the listener for that entry.
 */
class NamedEntry(val key: String, val value: String,val listener:EntryListener)
