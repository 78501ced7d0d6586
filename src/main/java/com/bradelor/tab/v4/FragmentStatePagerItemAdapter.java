/*
 * Extends FragmentStatePagerAdapter with final overrides, built only through the protected
 * constructor from a FragmentManager. instantiateItem first lets the superclass create or restore
 * the fragment for the position and returns any non-Fragment result unchanged.
 */
package com.bradelor.tab.v4;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

/**
 * An extended {@link FragmentStatePagerAdapter}.
 */
public class FragmentStatePagerItemAdapter extends FragmentStatePagerAdapter {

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
        throw null;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        throw null;
    }

    /**
     * Returning null gives the ViewPager no adapter state to store, so the fragment states the
     * superclass keeps are not carried across a save and restore of the pager.
     */
    @Override
    public final Parcelable saveState() {
        return null;
    }

    protected FragmentStatePagerItemAdapter(FragmentManager fm) {
        super(fm);
    }

}
