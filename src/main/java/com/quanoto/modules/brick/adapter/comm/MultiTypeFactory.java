/*
 * Registry that turns a holder class's ViewHolderBinding annotation into a view type and builds
 * holders for it by reflection. register builds a key from the model class and sub-type, and the
 * key's index in types becomes the view type. Three maps store the holder class, view class and
 * layout id under that index. resolveViewType finds the index again for a model, and
 * createViewHolder inflates or constructs the view and calls the holder's View constructor.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zalmefen.yiupin.R;
import com.quanoto.modules.brick.adapter.model.NullView;

import app.share.ErrorLogger;
import app.util.DebugLog;

import adapter.holder.HolderFactory;
import adapter.holder.ViewHolderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MultiTypeFactory implements HolderFactory {

    /**
     * Shared layouts picked by a non-negative libraryHolder; with one entry, only index 0 is
     * valid.
     */
    public static int[] layoutIds = new int[]{
            R.layout.view_load_footer
    };

    public ArrayList<String> types = new ArrayList<>();
    public HashMap<Integer, Class<? extends BaseViewHolder>> holderClasses =
            new HashMap<>();
    public HashMap<Integer, Class<?>> viewClasses = new HashMap<>();
    public HashMap<Integer, Integer> layoutResIds = new HashMap<>();

    @NonNull
    public String typeKey(Class itemClass, int type) {
        // Joins the class hash code and the sub-type; a class hashing to 42 with type -1 gives
        // "42:-1".
        return itemClass.hashCode() + ":" + type;
    }


    public HolderFactory register(Class<? extends BaseViewHolder> holderClass) {
        Objects.requireNonNull(holderClass, "holder should not be null");
        // The holder class must carry ViewHolderBinding; without it, annotation is null and the
        // next line throws.
        ViewHolderBinding annotation = holderClass.getAnnotation(ViewHolderBinding.class);
        Class modelClass = annotation.model();
        Class viewClass = annotation.view();
        int viewId = annotation.resId();
        int libraryId = annotation.libraryHolder();
        if (libraryId >= 0) {
            viewId = layoutIds[libraryId];
        } else {
            // A holder with neither a layout id nor a custom view must supply a layout through a
            // nested LayoutIdProvider; a custom view class alone needs no layout here.
            if (viewId <= -1 && viewClass.equals(NullView.class)) {
                //Holder没有提供布局（非常规布局方式）
                //检查clazz内部是否实现完了BaseViewHolder.LayoutIdProvider
                boolean hasLayoutIdProvider = false;
                try {
                    //找到内部类
                    Class[] inners = holderClass.getDeclaredClasses();
                    Class inner;
                    for (Class innerClass : inners) {
                        // Only the first implemented interface is checked, and newInstance needs a
                        // no-argument constructor, so the provider must be a static nested class.
                        if (innerClass.getInterfaces().length > 0) {
                            Class interClass = innerClass.getInterfaces()[0];
                            if (interClass == BaseViewHolder.LayoutIdProvider.class) {
                                inner = innerClass;
                                BaseViewHolder.LayoutIdProvider ilp = (BaseViewHolder.LayoutIdProvider) inner.newInstance();
                                viewId = ilp.get();
                                break;
                            }
                        }
                    }
                    // A provider that returns 0 or less, or no provider at all, ends in the
                    // RuntimeException below.
                    hasLayoutIdProvider = viewId > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!hasLayoutIdProvider)
                    throw new RuntimeException("Your Holder should extends static BaseViewHolder.LayoutId");
            }
        }
        int type = annotation.modelType();
        // Registering the same model class and sub-type twice throws, even from a different
        // holder.
        if (types.contains(typeKey(modelClass, type))) {
            throw new NullPointerException("holder  has bean registed");
        }
        String key = typeKey(modelClass, type);
        types.add(key);
        holderClasses.put(types.indexOf(key), holderClass);
        viewClasses.put(types.indexOf(key), viewClass);
        layoutResIds.put(types.indexOf(key), viewId);
        return this;
    }

    @Override
    public int resolveViewType(Class modelClass, int type) {
        return types.indexOf(typeKey(modelClass, type));
    }

    @SuppressWarnings("unchecked")
    @Override
    public BaseViewHolder createViewHolder(Context context, int type, ViewGroup parent) {
        try {
            View view;
            Class holderClass = holderClasses.get(type);
            Class viewClass = viewClasses.get(type);
            if (viewClass == null || viewClass.equals(NullView.class)) {
                // With attachToRoot false, parent only supplies layout parameters; the
                // RecyclerView attaches the view later.
                view = LayoutInflater.from(context).inflate(layoutResIds.get(type), parent, false);
            } else {
                view = (View) viewClass.getConstructor(Context.class).newInstance(context);
            }
            // The holder class needs a public constructor that takes a View. Any failure here,
            // including an unknown type whose layout lookup is null, is logged and reported, and
            // null is returned.
            return (BaseViewHolder) holderClass.getConstructor(View.class).newInstance(view);
        } catch (Throwable throwable) {
            DebugLog.logErrorException("MultiTypeFactory", throwable);
            ErrorLogger.report(throwable);
        }
        return null;
    }

}
