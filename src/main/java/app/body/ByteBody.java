/*
 * Abstract model base whose subclasses must supply their content as a raw byte array.
 */
package app.body;

import app.model.BaseModel;
import app.model.Model;

public abstract class ByteBody<E> extends BaseModel implements Model {
    public abstract byte[] getBytes();
}
