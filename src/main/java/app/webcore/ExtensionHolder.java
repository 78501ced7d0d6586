/*
 * Takes an extension from the factory once, at construction; a null factory throws.
 */
package app.webcore;

import bridge.ExtensionApi;
import bridge.ExtensionFactory;

public final class ExtensionHolder {

    public ExtensionApi extension;

    public ExtensionHolder(ExtensionFactory factory) {
        extension = factory.getUCExtension();
    }

}
