package adapter.holder;

/**
 * What a holder is handed when bound, to send its item's actions back to the list (the adapter).
 */
public interface ActionSender {
}
