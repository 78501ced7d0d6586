package app.swipe;

/**
 * Told how a horizontal slide goes: when it starts, on each move, while the settling animation runs
 * and once the slide has landed on its page.
 */
public interface SlideListener {
    void onSlideStart();

    void onSlide();

    void onSlideProgress();

    void onSlideChanged();
}
