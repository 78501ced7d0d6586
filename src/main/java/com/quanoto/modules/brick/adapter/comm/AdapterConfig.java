/*
 * Maps holder classes to RecyclerView item types and builds holders by reflection. register reads
 * a holder's HolderBinding, resolves either a view class or a layout id, and appends one entry to
 * four parallel lists. The entry's index is the item type. getItemType finds that index from a
 * model class and type. createHolder uses the index to inflate or construct the view, then the
 * holder.
 */
package com.quanoto.modules.brick.adapter.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanoto.modules.brick.adapter.model.NullView;

import java.util.ArrayList;
import java.util.List;

import app.share.ErrorLogger;
import app.util.DebugLog;

/**
 * The holders of a BrickAdapter. Each registered holder gets the next item type, 0, 1, 2 ...; its
 * HolderBinding names the model class it renders.
 */
public class AdapterConfig implements ItemType {

    /**
     * Entries at one index across all four lists describe one holder. Example: if the second
     * registered holder binds model a.Foo with the default type, its key "a.Foo:-1" sits at index
     * 1, so it has item type 1.
     */
    private final List<String> keys = new ArrayList<>();
    private final List<Class<? extends BaseHolder>> holderClasses = new ArrayList<>();
    private final List<Class<?>> viewClasses = new ArrayList<>();
    private final List<Integer> layoutIds = new ArrayList<>();

    private static String key(Class<?> modelClass, int modelType) {
        return modelClass.getName() + ":" + modelType;
    }

    /**
     * The holder must carry HolderBinding. Without a view class it needs a nested static
     * LayoutIdProvider with a no-arg constructor. Registering one model class and type twice
     * throws.
     */
    public AdapterConfig register(Class<? extends BaseHolder> holderClass) {
        HolderBinding binding = holderClass.getAnnotation(HolderBinding.class);
        if (binding == null) {
            throw new IllegalArgumentException(holderClass.getName() + " has no @HolderBinding");
        }
        Class<?> viewClass = binding.view();
        // A holder with a view class keeps -1, which createHolder never reads.
        int layoutId = -1;
        if (viewClass.equals(NullView.class)) {
            for (Class<?> inner : holderClass.getDeclaredClasses()) {
                if (BaseHolder.LayoutIdProvider.class.isAssignableFrom(inner)) {
                    try {
                        // Only the first matching nested class found is used.
                        layoutId = ((BaseHolder.LayoutIdProvider) inner.newInstance()).get();
                    } catch (Exception e) {
                        throw new IllegalArgumentException("cannot create " + inner.getName(), e);
                    }
                    break;
                }
            }
            // A provider that returns 0 or less is rejected the same way as a missing provider.
            if (layoutId <= 0) {
                throw new IllegalArgumentException(holderClass.getName() + " has no LayoutIdProvider");
            }
        }
        String key = key(binding.model(), binding.modelType());
        // The check runs before any list is appended, so a rejected holder leaves all four lists
        // the same length.
        if (keys.contains(key)) {
            throw new IllegalArgumentException("a holder is already registered for " + key);
        }
        keys.add(key);
        holderClasses.add(holderClass);
        viewClasses.add(viewClass);
        layoutIds.add(layoutId);
        return this;
    }

    public AdapterConfig addHolder(Class<? extends BaseHolder> holderClass) {
        return register(holderClass);
    }

    /**
     * How many holder types are registered.
     */
    public int getTypeCount() {
        return keys.size();
    }

    @Override
    public int getItemType(Class<?> modelClass, int modelType) {
        // indexOf returns -1 for a model class and type that no holder was registered for.
        return keys.indexOf(key(modelClass, modelType));
    }

    @Override
    public BaseHolder<?> createHolder(ViewGroup parent, int itemType) {
        try {
            Context context = parent.getContext();
            Class<?> viewClass = viewClasses.get(itemType);
            View view;
            if (viewClass.equals(NullView.class)) {
                // attachToRoot is false because RecyclerView attaches the row view itself.
                view = LayoutInflater.from(context).inflate(layoutIds.get(itemType), parent, false);
            } else {
                view = (View) viewClass.getConstructor(Context.class).newInstance(context);
            }
            // The holder class needs a constructor that takes a single View.
            return holderClasses.get(itemType).getConstructor(View.class).newInstance(view);
        } catch (Throwable throwable) {
            DebugLog.logErrorException("AdapterConfig", throwable);
            ErrorLogger.report(throwable);
        }
        return null;
    }
}
