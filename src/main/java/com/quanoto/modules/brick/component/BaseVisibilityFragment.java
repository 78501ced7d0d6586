/*
 * Keeps one visibility flag that checkVisibility recomputes from each lifecycle, hidden-state,
 * hint and parent callback. Each callback passes the state it expects, and the flag changes only
 * when that expectation and every other condition agree. A nested BaseVisibilityFragment registers
 * with its parent on attach, so a parent's change reaches its children through
 * onFragmentVisibilityChanged and passes down the tree.
 */
package com.quanoto.modules.brick.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that works out whether it is really visible to the user: resumed, not hidden, visible
 * by hint, and inside a parent fragment that is visible too. Subclasses get onVisibilityChanged on
 * each change, and child fragments are told through OnFragmentVisibilityChangedListener.
 */
public class BaseVisibilityFragment extends Fragment implements OnFragmentVisibilityChangedListener {

    private boolean mVisible = false;
    private BaseVisibilityFragment mParentFragment;
    private final List<OnFragmentVisibilityChangedListener> mListeners = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent instanceof BaseVisibilityFragment) {
            mParentFragment = (BaseVisibilityFragment) parent;
            mParentFragment.addOnVisibilityChangedListener(this);
        }
        // The fragment is not yet resumed here, so this check leaves it invisible; registering
        // first lets the parent reach it later.
        checkVisibility(true);
    }

    @Override
    public void onDetach() {
        // Unregisters before the final check so a detached child no longer hears its parent.
        if (mParentFragment != null) {
            mParentFragment.removeOnVisibilityChangedListener(this);
            mParentFragment = null;
        }
        super.onDetach();
        checkVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility(isVisibleToUser);
    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        checkVisibility(visible);
    }

    public void addOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnVisibilityChangedListener(OnFragmentVisibilityChangedListener listener) {
        mListeners.remove(listener);
    }

    public boolean isFragmentVisible() {
        return mVisible;
    }

    /**
     * Called when the fragment becomes visible to the user or stops being visible.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    private void checkVisibility(boolean expected) {
        // A call whose expected state already holds does nothing, e.g. onResume while already
        // visible.
        if (expected == mVisible) {
            return;
        }
        boolean parentVisible = mParentFragment == null || mParentFragment.isFragmentVisible();
        boolean visible = expected && parentVisible && isResumed() && !isHidden() && getUserVisibleHint();
        if (visible == mVisible) {
            return;
        }
        // Stored before any notification so a child rechecking against isFragmentVisible sees the
        // new value.
        mVisible = visible;
        onVisibilityChanged(mVisible);
        // Iterates a copy so a listener may add or remove listeners while being told.
        for (OnFragmentVisibilityChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onFragmentVisibilityChanged(mVisible);
        }
    }
}
