/*
 * Typed on Object, so register accepts any non-null listener.
 */
package app.events3;

public final class DefaultDispatcher extends AbsDispatcher<Object>
{
}
