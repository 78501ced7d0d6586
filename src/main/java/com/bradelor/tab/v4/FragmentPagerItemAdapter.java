/*
 * Extends FragmentPagerAdapter with final overrides, so subclasses can only supply the
 * FragmentManager through the protected constructor. instantiateItem lets the superclass find or
 * create the page's fragment and returns any result that is not a Fragment unchanged, while page
 * width comes straight from the superclass.
 */
package com.bradelor.tab.v4;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

/**
 * An extended {@link FragmentPagerAdapter}.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            new WeakReference<>((Fragment) item);
            throw null;
        }
        return item;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        throw null;
    }

    @Override
    public final Fragment getItem(int position) {
        throw null;
    }

    @Override
    public final int getCount() {
        throw null;
    }

    @Override
    public final float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        throw null;
    }

    /**
     * The FragmentManager goes to the superclass, which uses it to add and reattach the page
     * fragments.
     */
    protected FragmentPagerItemAdapter(FragmentManager fm) {
        super(fm);
    }

}
