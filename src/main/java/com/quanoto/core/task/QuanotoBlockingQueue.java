package com.quanoto.core.task;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The work queue of the app's thread pools: unbounded and first in, first out.
 */
public class QuanotoBlockingQueue extends LinkedBlockingQueue<Runnable> {
}
