package startup;

import chain.ChainNode;

/**
 * A start-up step with steps of its own: startChain starts the children from firstChild before the
 * group itself.
 */
public class StartGroup extends StartTask {
    public ChainNode firstChild;

    /** Runs once all children have started; a plain group has nothing of its own to do. */
    @Override
    public void start() {
    }
}
