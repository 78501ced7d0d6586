package callback;

/**
 * Told which button of a dialog was clicked, by its index in the builder's button texts.
 */
public interface DialogButtonCallback {
    void onClick(int index);
}
