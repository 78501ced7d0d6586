package com.quanoto.modules.brick.adapter;

/**
 * Item with view type 0 and a null id.
 */
class BaseRvAdapter$1 implements BaseItem {

    private static final long serialVersionUID = 6534464268077844962L;

    public final BaseRvAdapter this$0;

    public BaseRvAdapter$1(BaseRvAdapter adapter) {
        this$0 = adapter;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getItemId() {
        return null;
    }
}
