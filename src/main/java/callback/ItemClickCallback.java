package callback;

/**
 * Told which entry of a list dialog was clicked, by its position.
 */
public interface ItemClickCallback {
    void onItemClick(int which);
}
