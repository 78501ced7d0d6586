/*
 * Turns fragment lifecycle callbacks into timestamped events for a shared dispatcher, and ties
 * data collection to the time a fragment is attached. The constructor fetches the dispatcher by
 * name from a global lookup and keeps it only if it has the expected type. Each callback stamps
 * its event with SystemClock.uptimeMillis() and sends it through that dispatcher. Collection
 * starts in onFragmentPostAttached, where the collector also adds itself to the config's registry.
 * onFragmentDetached stops and clears pageTimer, calls finish, and removes the collector from that
 * registry again.
 */
package com.taobao.monitor.impl.data.fragment;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import collector.BridgeRegistry;

import apm.CollectorConfig;

import pageflow.PageFlowFilter;

import app.events3.FragmentActivityCreatedEvent;
import app.events3.FragmentAttachedEvent;
import app.events3.FragmentCreatedEvent;
import app.events3.FragmentDestroyedEvent;
import app.events3.FragmentDetachedEvent;
import app.events3.FragmentDispatcher;
import app.events3.FragmentPausedEvent;
import app.events3.FragmentPostResumedEvent;
import app.events3.FragmentPreAttachedEvent;
import app.events3.FragmentResumedEvent;
import app.events3.FragmentSaveInstanceStateEvent;
import app.events3.FragmentStartedEvent;
import app.events3.FragmentStoppedEvent;
import app.events3.FragmentViewCreatedEvent;
import app.events3.FragmentViewDestroyedEvent;
import app.events3.ListenerLookup;
import app.events3.ListenerRegistry;

public final class FragmentLifecycleCollector
        extends BridgeRegistry<Fragment> implements FragmentLifecycle.Callbacks {

    public CollectorConfig config;
    public final Activity activity;
    public FragmentDispatcher dispatcher;

    public FragmentLifecycleCollector(Activity activity,
                                      Fragment fragment,
                                      CollectorConfig config) {

        super(fragment, null);

        this.activity = activity;
        this.config = config;
        this.prepare();

        // If the lookup returns null or another type, dispatcher stays null, and every callback
        // checks it with isEmptyListener before using it.
        ListenerRegistry listener = ListenerLookup.lookup("FRAGMENT_LIFECYCLE_DISPATCHER");
        if (listener instanceof FragmentDispatcher) {
            this.dispatcher = (FragmentDispatcher) listener;
        }
    }

    @Override
    public final void onFragmentPreCreated(Fragment fragment) {
        // The event and its timestamp are created only when isEmptyListener returns false; every
        // callback below uses the same guard.
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentSaveInstanceStateEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentCreated(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentCreatedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentActivityCreated(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentActivityCreatedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentViewCreated(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentViewCreatedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentStarted(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentStartedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentResumed(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentResumedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentPaused(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentPausedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentStopped(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentStoppedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentAttached(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentAttachedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentDetached(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentDetachedEvent(fragment, SystemClock.uptimeMillis()));
        }

        // Setting pageTimer to null after stopping it means a second detach finds nothing to stop.
        if (pageTimer != null) {
            pageTimer.stop();
            pageTimer = null;
        }

        finish();
        // pending is read from completed after finish() runs, so it reflects whatever state finish
        // left.
        pending = !completed;

        // This removal undoes the add in onFragmentPostAttached; when the config has no registry,
        // neither the add nor the removal happens.
        if (config.registry != null) {
            config.registry.listeners.remove(this);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentViewDestroyedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentDestroyed(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentDestroyedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentPreDetached(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentPreAttachedEvent(fragment, SystemClock.uptimeMillis()));
        }
    }

    @Override
    public final void onFragmentPostAttached(Fragment fragment) {
        if (!ListenerLookup.isEmptyListener(dispatcher)) {
            dispatcher.notifyAll(new FragmentPostResumedEvent(fragment, SystemClock.uptimeMillis()));
        }

        // Each early return below skips both the registry add and collection when the activity,
        // its window or its decor view is missing.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        View view = window.getDecorView();
        if (view == null) {
            return;
        }

        // The add runs before the ignore check, so an ignored fragment's collector is still
        // registered and is only removed in onFragmentDetached.
        if (config.registry != null) {
            config.registry.listeners.add(this);
        }

        // Fragments on the ignore list are not collected
        if (fragment == null
                || PageFlowFilter.isIgnored(fragment.getClass().getName())
        ) {
            return;
        }
        // Collection starts on the decor view of the host activity's window, not on the fragment's
        // own view.
        startCollect(view);
    }
}
