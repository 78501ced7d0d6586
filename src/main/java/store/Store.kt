package store

/**
 * The device-id store that app.lorbeto keeps in its store field once one is opened.
 */
class Store
