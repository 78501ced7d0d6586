/*
 * List item model carrying a label, which defaults to "test" when no text is given.
 */
package payload;

import adapter.ItemModel;

public final class TestPayload implements ItemModel {

    public String label;

    public TestPayload(){
        super();
        this.label = "test";
    }

    public TestPayload(String text) {
        this.label = text;
    }
}
