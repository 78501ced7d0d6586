/*
 * Adapter-facing factory that maps a model class and model type to a view type, then builds the
 * holder for that view type.
 */
package adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.quanoto.modules.brick.adapter.comm.BaseViewHolder;

/**
 * 与 Adapter 打交道的工厂类
 */
public interface HolderFactory {

    int resolveViewType(Class model, int modelType);

    BaseViewHolder createViewHolder(Context context, int viewType, ViewGroup container);
}
