/*
 * Empty subclass of j_2 that adds no members of its own.
 */
package app.webview2;

public final class EmptyUcJsStub extends com.uc.webview.export.j_2 {
}
