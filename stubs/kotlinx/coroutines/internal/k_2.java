// Stand-in for kotlinx.coroutines.internal.k_2, the shrunk name of the main-dispatcher loader: a is the main
// (Android UI thread) dispatcher.
package kotlinx.coroutines.internal;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class k_2 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
