/*
 * Shared no-op RxJava Action for callers that need one doing nothing.
 */
package com.quanoto.modules.home.presenter;

import io.reactivex.functions.Action;

public final class EmptyAction implements Action {
    public static final EmptyAction instance = new EmptyAction();

    @Override
    public final void run() {
    }
}
