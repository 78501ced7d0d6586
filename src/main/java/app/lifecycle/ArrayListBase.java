/*
 * Base class giving subclasses a public, initially empty, untyped ArrayList.
 */
package app.lifecycle;

import java.util.ArrayList;

public abstract class ArrayListBase {
    public ArrayList items;

    public ArrayListBase() {
        items = new ArrayList<>();
    }
}
