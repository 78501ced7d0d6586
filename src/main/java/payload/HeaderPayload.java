/*
 * List item model carrying header text, which stays null when built without arguments.
 */
package payload;

import adapter.ItemModel;

public final class HeaderPayload implements ItemModel {

    public String header;

    public HeaderPayload(){

    }

    public HeaderPayload(String text) {
        this.header = text;
    }
}
