package listener;

/**
 * Told by the title bar (TitleView, TitleViewMiddle) which of its icons was clicked. Back is
 * always clickable; the right icon only when the layout gives one, so a listener overrides it
 * where it has one.
 */
public interface TitleListener {

    void onBackClick();

    default void onRightClick() {
    }
}
