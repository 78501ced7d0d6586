package item;

import adapter.ItemModel;

/**
 * A list item that names its own view type.
 */
public interface MsgItem extends ItemModel {

    int type();
}
