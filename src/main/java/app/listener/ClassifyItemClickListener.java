package app.listener;

/**
 * Told which category entry was clicked: its name and value.
 */
public interface ClassifyItemClickListener {
    void onItemClick(String name, String value);
}
