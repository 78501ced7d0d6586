package itemmodel;

import adapter.ItemModel;

/**
 * A list item that prepares its data before the adapter asks for its view type.
 */
public interface ItemProcessor extends ItemModel {

    void prepare();
}
