package app.crop;

/**
 * The router's dispatcher. Calls run synchronously on the calling thread, so it holds no state;
 * the router only checks that one is set.
 */
public final class RouterAction {
}
