/*
 * Abstract Runnable base with no members of its own, so subclasses supply run.
 */
package com.quanoto.base.ui.ptr;

public abstract class PtrUIHandlerHook implements Runnable {
}
