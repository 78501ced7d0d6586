/*
 * Relays item clicks to a swappable delegate, initially one that ignores them; InstanceHolder
 * keeps one shared instance.
 */
package app.listener;

/**
 * Forwards item clicks to the current delegate, if one is set.
 */
public final class ForwardingListener implements ClassifyItemClickListener {

    public ClassifyItemClickListener delegate = new NoOpListener();

    @Override
    public final void onItemClick(String name, String value) {
        // Copied to a local so the null check and the call see one value.
        ClassifyItemClickListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onItemClick(name, value);
        }
    }

    public static final class InstanceHolder {
        public static final ForwardingListener INSTANCE = new ForwardingListener();
    }
}
