package startup;

import chain.ChainNode;

/**
 * A start-up step in a chain that CommonUtils.startChain walks.
 */
public abstract class StartTask extends ChainNode {
    public abstract void start();
}
