package scroll;

/**
 * Told which page or wheel row became the selected one.
 */
public interface ScrollHandler {
    void onPageSelected(int position);
}
