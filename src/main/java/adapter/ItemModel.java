package adapter;

/**
 * An item of a multi-type list: the model that a list adapter holds and a holder binds.
 */
public interface ItemModel {
}
