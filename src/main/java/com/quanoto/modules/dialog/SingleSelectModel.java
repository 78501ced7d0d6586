package com.quanoto.modules.dialog;

/**
 * One row of a single-choice list: its text and whether it is the chosen one.
 */
public class SingleSelectModel {
    private final String content;
    public boolean selected;

    public SingleSelectModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
