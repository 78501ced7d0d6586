package com.quanoto.core.context;

import com.quanoto.core.async.Lifeful;

/**
 * A context (activity, page) that says whether it is still alive; the same check as Lifeful.
 */
public interface AliveContext extends Lifeful {
}
