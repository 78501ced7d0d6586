/*
 * Maps model classes to view types and creates holders; regist returns a TypeFactory so
 * registrations chain.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.content.Context;
import android.view.ViewGroup;

public interface TypeFactory {
    int indexOfType(Class js, int modelType);

    BaseViewHolder createViewHolder(Context context, int type, ViewGroup parent);

    TypeFactory regist(Class<? extends BaseViewHolder> holderCls);
}
