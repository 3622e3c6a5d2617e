package state;

/** Told when a TimeDownView's countdown has reached zero. */
public interface TimeDownListener {
    void onTimeDownFinish();
}
